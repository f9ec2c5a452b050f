// Stand-in for Bukkit's CommandSender: as such, the server console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    public String getName() {
        return "console";
    }

    /**
     * Always true here; Bukkit checks the sender's permissions.
     */
    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message);
    }
}
