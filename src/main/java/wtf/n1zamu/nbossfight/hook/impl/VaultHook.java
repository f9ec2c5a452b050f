/*
 * Looks up the Economy service registered with Bukkit and keeps it in a static field, so
 * getEconomy returns null until initialized has succeeded.
 */
package wtf.n1zamu.nbossfight.hook.impl;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

import wtf.n1zamu.nbossfight.hook.IHook;

public class VaultHook implements IHook {

    private static Economy economy;

    @Override
    public boolean initialized() {
        RegisteredServiceProvider<Economy> provider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        // Both the Vault plugin and a registered provider are required; a false result leaves any
        // earlier economy in place.
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null || provider == null) {
            Bukkit.getLogger().warning("[NBossfight] Vault не обнаружен!");
            return false;
        }
        economy = provider.getProvider();
        return true;
    }

    public static Economy getEconomy() {
        return economy;
    }
}
