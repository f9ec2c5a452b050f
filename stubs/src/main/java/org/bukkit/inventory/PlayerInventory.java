// Stand-in for Bukkit's PlayerInventory: the armour slots.
package org.bukkit.inventory;

/**
 * Only armour slots, unlike Bukkit's.
 */
public class PlayerInventory {
    public ItemStack helmet, chestplate, leggings, boots;

    public ItemStack getHelmet() {
        return helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }
}
