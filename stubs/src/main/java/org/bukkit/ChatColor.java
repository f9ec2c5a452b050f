// Stand-in for Bukkit's ChatColor: turns '&' colour codes into the game's '§' codes.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char code, String text) {
        // Unlike Bukkit, this keeps the code letter's case.
        return text.replaceAll(code + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }
}
