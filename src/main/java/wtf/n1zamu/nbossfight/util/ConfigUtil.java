/*
 * Reads a config string by path and turns '&' color codes into chat colors.
 */
package wtf.n1zamu.nbossfight.util;

import org.bukkit.ChatColor;

import wtf.n1zamu.nbossfight.NBossfight;

public class ConfigUtil {
    public static String translateMessage(String path) {
        return ChatColor.translateAlternateColorCodes('&',
                NBossfight.getInstance().getConfig().getString(path));
    }
}
