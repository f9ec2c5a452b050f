/*
 * Handles the player-side join and leave commands for a boss fight that is waiting for players. A
 * player may join only while wearing a full set of netherite or a full set of diamond armour.
 * Joining teleports the player to the configured arena location. Leaving teleports them to the
 * configured spawn location. Joined players are recorded in two static fields that the admin stop
 * command resets.
 */
package wtf.n1zamu.nbossfight.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.checkerframework.checker.nullness.qual.NonNull;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.util.ConfigUtil;

public class BossCommand implements CommandExecutor, TabCompleter {

    /**
     * Moves in step with playerNames: join adds one and leave subtracts one. Admin stop sets it
     * back to 0.
     */
    public static int joinedPlayers = 0;

    /**
     * Shared with the admin stop command, which clears it. The contains check in join keeps each
     * name in the list at most once.
     */
    public static final List<String> playerNames = new ArrayList<>();

    /**
     * Order must be helmet, chestplate, leggings, boots, because hasArmor compares slots by index
     * 0 to 3.
     */
    private final Material[] NETHERITE_ARMOR = {
            Material.NETHERITE_HELMET,
            Material.NETHERITE_CHESTPLATE,
            Material.NETHERITE_LEGGINGS,
            Material.NETHERITE_BOOTS
    };

    private final Material[] DIAMOND_ARMOR = {
            Material.DIAMOND_HELMET,
            Material.DIAMOND_CHESTPLATE,
            Material.DIAMOND_LEGGINGS,
            Material.DIAMOND_BOOTS
    };

    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, @NonNull String[] args) {
        // Console and other non-player senders are refused, since both subcommands teleport the
        // sender.
        if (!(sender instanceof Player)) {
            Bukkit.getLogger().warning("[NBossfight] Отправитель не является игроком!");
            return false;
        }

        Player player = (Player) sender;

        // Returning false also makes Bukkit print the command usage after the configured message.
        if (args.length == 0) {
            player.sendMessage(ConfigUtil.translateMessage("messages.usage"));
            return false;
        }

        if (args[0].equalsIgnoreCase("join")) {
            // Joining is accepted only in the WAITING_PLAYERS state, not after the fight starts or
            // before one exists.
            if (NBossfight.getBossfight().getState() != BossfightState.WAITING_PLAYERS) {
                player.sendMessage(ConfigUtil.translateMessage("messages.notEvent"));
                return false;
            }

            // A repeat join returns quietly, so the counter is not increased twice for the same
            // name.
            if (playerNames.contains(player.getName())) {
                return false;
            }

            // A mixed set fails both checks, for example a netherite helmet worn with diamond
            // boots.
            if (!hasArmor(player, NETHERITE_ARMOR) && !hasArmor(player, DIAMOND_ARMOR)) {
                player.sendMessage(ConfigUtil.translateMessage("messages.needArmor"));
                return false;
            }

            // The coordinates are read from playerTpLoc as whole numbers on every call, so a
            // config reload takes effect at the next join.
            player.teleport(new Location(Bukkit.getWorld(NBossfight.getInstance().getConfig().getString("playerTpLoc.world")),
                    NBossfight.getInstance().getConfig().getInt("playerTpLoc.x"),
                    NBossfight.getInstance().getConfig().getInt("playerTpLoc.y"),
                    NBossfight.getInstance().getConfig().getInt("playerTpLoc.z")
            ));
            joinedPlayers++;
            playerNames.add(player.getName());
            return true;
        }

        if (args[0].equalsIgnoreCase("leave")) {
            // Leaving is also allowed only while waiting, so once the fight has begun, players
            // cannot leave through this command.
            if (NBossfight.getBossfight().getState() != BossfightState.WAITING_PLAYERS) {
                return false;
            }

            if (!playerNames.contains(player.getName())) {
                return false;
            }

            // Sends the player back to spawnLoc, read the same way as the arena location.
            player.teleport(new Location(Bukkit.getWorld(NBossfight.getInstance().getConfig().getString("spawnLoc.world")),
                    NBossfight.getInstance().getConfig().getInt("spawnLoc.x"),
                    NBossfight.getInstance().getConfig().getInt("spawnLoc.y"),
                    NBossfight.getInstance().getConfig().getInt("spawnLoc.z")
            ));
            joinedPlayers--;
            playerNames.remove(player.getName());
            return true;
        }

        // Unknown subcommands return true, so Bukkit shows no usage text for them.
        return true;
    }

    /**
     * Each slot is null-checked before its type is read, so an empty slot fails the check instead
     * of throwing.
     */
    private boolean hasArmor(Player player, Material[] armor) {
        return player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getType() == armor[0] &&
                player.getInventory().getChestplate() != null && player.getInventory().getChestplate().getType() == armor[1] &&
                player.getInventory().getLeggings() != null && player.getInventory().getLeggings().getType() == armor[2] &&
                player.getInventory().getBoots() != null && player.getInventory().getBoots().getType() == armor[3];
    }

    /**
     * Offers the same two words whatever has been typed and at any argument position.
     */
    @Override
    public List<String> onTabComplete(@NonNull CommandSender sender, @NonNull Command command, @NonNull String alias, @NonNull String[] args) {
        return Arrays.asList("join", "leave");
    }
}
