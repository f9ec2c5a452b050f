// Stand-in for Bukkit's InventoryCloseEvent; its view is the closed inventory with its title.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {
    private final Player player;
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Bukkit returns an InventoryView here.
     */
    public Inventory getView() {
        return inventory;
    }
}
