/*
 * Reports whether the PlayerPoints plugin is loaded. If it is absent, it logs a warning and
 * returns false.
 */
package wtf.n1zamu.nbossfight.hook.impl;

import org.bukkit.Bukkit;

import wtf.n1zamu.nbossfight.hook.IHook;

public class PlayerPointsHook implements IHook {

    @Override
    public boolean initialized() {
        if (Bukkit.getServer().getPluginManager().getPlugin("PlayerPoints") == null) {
            Bukkit.getLogger().warning("[NBossfight] PlayerPoints не обнаружен!");
            return false;
        }
        return true;
    }

}
