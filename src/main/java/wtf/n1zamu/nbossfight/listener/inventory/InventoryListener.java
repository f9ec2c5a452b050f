/*
 * When a player with the nBossfight.admin permission closes an inventory view titled Bossfight, it
 * saves the inventory's contents through the plugin's database manager and sends the configured
 * lootSaved message.
 */
package wtf.n1zamu.nbossfight.listener.inventory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.util.ConfigUtil;

public class InventoryListener implements Listener {
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!event.getPlayer().hasPermission("nBossfight.admin")) {
            return;
        }

        // The title check ignores case, so a view titled "BOSSFIGHT" also triggers a save.
        if (!event.getView().getTitle().equalsIgnoreCase("Bossfight")) {
            return;
        }

        NBossfight.getDbManager().saveItems(event.getInventory().getContents());
        event.getPlayer().sendMessage(ConfigUtil.translateMessage("messages.lootSaved"));
    }
}
