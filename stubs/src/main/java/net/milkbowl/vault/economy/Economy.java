// Stand-in for Vault's Economy: a balance for each player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Economy {
    public final Map<String, Double> balances = new HashMap<>();

    /**
     * Vault returns an EconomyResponse; this returns nothing.
     */
    public void depositPlayer(Player player, double amount) {
        double balance = balances.merge(player.getName(), amount, Double::sum);
        Bukkit.getServer().print("Vault: " + player.getName() + " +" + amount + " = " + balance);
    }
}
