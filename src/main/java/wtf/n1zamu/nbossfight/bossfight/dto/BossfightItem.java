/*
 * Holds an item type name and count read from the loot database and builds an ItemStack; an
 * unknown type name makes Material.valueOf throw IllegalArgumentException.
 */
package wtf.n1zamu.nbossfight.bossfight.dto;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BossfightItem {
    private final String material;
    private final int amount;

    public BossfightItem(String material, int amount) {
        this.material = material;
        this.amount = amount;
    }

    public ItemStack toItemStack() {
        return new ItemStack(Material.valueOf(material), amount);
    }
}
