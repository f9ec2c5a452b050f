// Stand-in for Bukkit's BossBar: prints its title and progress on each change, and when hidden.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    public final List<Player> players = new ArrayList<>();
    public String title;
    public double progress;
    public boolean visible;

    public BossBar(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No range check here; Bukkit throws unless progress is between 0 and 1.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        Bukkit.getServer().print("bossbar \"" + title + "\" " + progress);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            Bukkit.getServer().print("bossbar \"" + title + "\" hidden");
        }
    }

    public void addPlayer(Player player) {
        players.add(player);
    }
}
