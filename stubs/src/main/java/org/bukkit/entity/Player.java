// Stand-in for Bukkit's Player: an online player with its armour, permissions and open inventory.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
    public boolean op;
    public Inventory openInventory;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(name, location);
    }

    /**
     * Only an op holds any permission here, unlike Bukkit, where permission defaults can grant one
     * to any player.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOnline() {
        return Bukkit.getServer().entities.contains(this);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void wear(String set) {
        inventory.helmet = new ItemStack(Material.valueOf(set + "_HELMET"), 1);
        inventory.chestplate = new ItemStack(Material.valueOf(set + "_CHESTPLATE"), 1);
        inventory.leggings = new ItemStack(Material.valueOf(set + "_LEGGINGS"), 1);
        inventory.boots = new ItemStack(Material.valueOf(set + "_BOOTS"), 1);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Bukkit.getServer().print(getName() + " opened \"" + inventory.getTitle() + "\": " + inventory);
    }

    public void closeInventory() {
        Bukkit.getServer().callEvent(new InventoryCloseEvent(this, openInventory));
        openInventory = null;
    }
}
