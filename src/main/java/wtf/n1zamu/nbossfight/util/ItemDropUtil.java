/*
 * Drops every stored loot item at the given location and sends it straight up, reading the list
 * from the database again on each call.
 */
package wtf.n1zamu.nbossfight.util;

import org.bukkit.Location;
import org.bukkit.util.Vector;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.dto.BossfightItem;

public class ItemDropUtil {
    public void launchItemsUpwards(Location location) {
        for (BossfightItem item : NBossfight.getDbManager().getBossfightItems()) {
            location.getWorld().dropItem(location, item.toItemStack()).setVelocity(new Vector(0, 1, 0));
        }
    }
}
