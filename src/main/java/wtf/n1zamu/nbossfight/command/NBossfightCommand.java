/*
 * Runs the admin commands stop, start, reload and edit, which need the nBossfight.admin permission
 * and exactly one argument. Stop tears down the shared boss fight. It stops the bar and sends
 * every player in the arena world to spawn. During a fight it also removes boss-tagged entities.
 * Then it nulls the bar, state and boss, and clears the static join and damage data kept by
 * BossCommand and BossListener. Start works only when no state is set. Edit opens a six-row
 * inventory filled with the stored boss fight items.
 */
package wtf.n1zamu.nbossfight.command;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.checkerframework.checker.nullness.qual.NonNull;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.bossfight.dto.BossfightItem;
import wtf.n1zamu.nbossfight.listener.boss.BossListener;
import wtf.n1zamu.nbossfight.util.ConfigUtil;

public class NBossfightCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, @NonNull String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getLogger().warning("[NBossfight] Отправитель не является игроком!");
            return false;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("nBossfight.admin")) {
            player.sendMessage(ConfigUtil.translateMessage("messages.noPerm"));
            return false;
        }

        if (args.length == 0) {
            player.sendMessage(ConfigUtil.translateMessage("messages.admUsage"));
            return false;
        }

        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("stop")) {
                // A null bar or a null state counts as no boss fight at all.
                if (NBossfight.getBossfight().getBossfightBar() == null || NBossfight.getBossfight().getState() == null) {
                    player.sendMessage(ConfigUtil.translateMessage("messages.notFound"));
                    return false;
                }
                // The bar is stopped while the bossfight object still holds it, before it is
                // nulled below.
                NBossfight.getBossfight().getBossfightBar().stop();
                // Every player in the arena world is teleported, not only those listed in
                // BossCommand.playerNames.
                Bukkit.getWorld(NBossfight.getInstance().getConfig().getString("playerTpLoc.world")).getPlayers().forEach(p -> {
                    p.teleport(new Location(Bukkit.getWorld(NBossfight.getInstance().getConfig().getString("spawnLoc.world")),
                            NBossfight.getInstance().getConfig().getInt("spawnLoc.x"),
                            NBossfight.getInstance().getConfig().getInt("spawnLoc.y"),
                            NBossfight.getInstance().getConfig().getInt("spawnLoc.z")
                    ));
                });
                // Only during FIGHTING is every entity in the boss's world that carries the boss
                // metadata key removed. That can be more than one entity.
                if (NBossfight.getBossfight().getState() == BossfightState.FIGHTING) {
                    NBossfight.getBossfight().getBoss().getLocation().getWorld().getEntities().forEach(entity -> {
                        if (entity.hasMetadata(NBossfight.getBossfight().getBoss().getMetaId())) {
                            entity.remove();
                        }
                    });
                }

                // These resets come after the removal loop because that loop still reads
                // getBoss().
                NBossfight.getBossfight().setBossfightBar(null);
                NBossfight.getBossfight().setState(null);
                NBossfight.getBossfight().setBoss(null);
                // Clearing the join list and counter lets the same players join the next fight.
                BossCommand.playerNames.clear();
                BossListener.playerDamage.clear();
                BossCommand.joinedPlayers = 0;
                player.sendMessage(ConfigUtil.translateMessage("messages.stop"));
                return true;
            }

            if (args[0].equalsIgnoreCase("start")) {
                // Any non-null state blocks a new start. This includes ENDED, which BossListener
                // sets on the boss's death, so stop must run before the next start.
                if (NBossfight.getBossfight().getState() != null) {
                    return false;
                }
                player.sendMessage(ConfigUtil.translateMessage("messages.start"));
                NBossfight.getBossfight().startBossfight();
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                player.sendMessage(ConfigUtil.translateMessage("messages.reload"));
                // Other commands read the config on every call, so reloaded values apply to the
                // next command.
                NBossfight.getInstance().reloadConfig();
                return true;
            }

            if (args[0].equalsIgnoreCase("edit")) {
                player.sendMessage(ConfigUtil.translateMessage("messages.edit"));
                // 54 slots is six rows. addItem places items in the first free slots, and any that
                // do not fit are not shown.
                Inventory inventory = Bukkit.createInventory(null, 54, "BossFight");
                for (BossfightItem item : NBossfight.getDbManager().getBossfightItems()) {
                    inventory.addItem(item.toItemStack());
                }
                player.openInventory(inventory);
                return true;
            }
        }

        // Any other argument count or unknown word ends here with no message.
        return true;
    }

    @Override
    public List<String> onTabComplete(@NonNull CommandSender sender, @NonNull Command command, @NonNull String alias, @NonNull String[] args) {
        // The list is fixed and does not depend on the typed prefix.
        return Arrays.asList("reload", "start", "stop", "edit");
    }
}
