// Stand-in for the PlayerPoints plugin and its API: the points of each player.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
    public final Map<UUID, Integer> points = new HashMap<>();

    public PlayerPoints getAPI() {
        return this;
    }

    public boolean give(UUID player, int amount) {
        int total = points.merge(player, amount, Integer::sum);
        // Throws when no entity has this UUID; PlayerPoints also pays offline players.
        String name = Bukkit.getServer().entities.stream().filter(entity -> entity.getUniqueId().equals(player))
                .findFirst().get().getName();
        Bukkit.getServer().print("PlayerPoints: " + name + " +" + amount + " = " + total);
        return true;
    }
}
