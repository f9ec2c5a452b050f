// Stand-in for Bukkit's Inventory: titled slots, filled in order.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No stacking, and a full inventory drops the item silently, where Bukkit returns leftovers.
     */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                contents[slot] = item;
                return;
            }
        }
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    @Override
    public String toString() {
        return Arrays.stream(contents).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
