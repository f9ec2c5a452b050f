/*
 * Final phase. On start it launches items from the boss's death location, and gives every player
 * in the boss's world a jump effect and a reward. It then counts down bossfight.endTime seconds on
 * the bar. When the count reaches zero, endEvent hides the bar, clears the shared Bossfight,
 * teleports players in the boss world to spawn, and resets the damage map, join count and name
 * list kept by the listener and the command.
 */
package wtf.n1zamu.nbossfight.bossfight.bossbar.impl;

import java.util.HashMap;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.bossfight.bossbar.BossfightBar;
import wtf.n1zamu.nbossfight.command.BossCommand;
import wtf.n1zamu.nbossfight.hook.impl.VaultHook;
import wtf.n1zamu.nbossfight.listener.boss.BossListener;
import wtf.n1zamu.nbossfight.util.ItemDropUtil;

public class EndedBossbar extends BossfightBar {
    /**
     * Seconds remaining, lowered by one on each timer run.
     */
    int timeLeft;
    BukkitTask timerTask;
    ItemDropUtil itemDropUtil;

    public EndedBossbar() {
        super(BossfightState.ENDED);
        this.itemDropUtil = new ItemDropUtil();
        setBossBar(Bukkit.createBossBar(getName(), getColor(), getStyle()));
        timeLeft = NBossfight.getInstance().getConfig().getInt("bossfight.endTime");
    }

    @Override
    public void start() {
        // Uses the death location that BossListener stores statically.
        itemDropUtil.launchItemsUpwards(BossListener.bossDeathLocation);
        getBossfight().getBoss().getLocation().getWorld().getPlayers().forEach(player -> {
            // A duration of endTime × 20 ticks covers the whole countdown; amplifier 14 is level
            // 15.
            player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, NBossfight.getInstance().getConfig().getInt("bossfight.endTime") * 20, 14));
            // Damage is looked up by player name in the listener's shared map.
            giveRewards(player.getName(), BossListener.playerDamage);
        });
        // With no delay and a 20-tick period, the first run shows the full time. For endTime 10,
        // the titles show 10 down to 1 with progress 1.0 down to 0.1, and the eleventh run ends
        // the event.
        timerTask = NBossfight.getInstance().getServer().getScheduler().runTaskTimer(NBossfight.getInstance(), () -> {
            // The check comes before the update, so the bar never shows 0.
            if (timeLeft == 0) {
                endEvent();
                return;
            }
            getBossBar().setTitle(getName().replace("%time%", String.valueOf(timeLeft)));
            getBossBar().setProgress(
                    (double) timeLeft / NBossfight.getInstance().getConfig().getInt("bossfight.endTime")
            );
            timeLeft--;
        }, 0L,20L);
    }

    @Override
    public void stop() {
        timerTask.cancel();
        super.stop();
    }

    private void endEvent() {
        // Stopping first cancels the timer, so endEvent runs once.
        stop();
        getBossfight().setBossfightBar(null);
        // Together these nulls are what NBossfight.onDisable reads as "no event running".
        getBossfight().setState(null);
        // This must run before setBoss(null), because the boss's location gives the world whose
        // players are moved.
        getBossfight().getBoss().getLocation().getWorld().getPlayers().forEach(player ->
                player.teleport(new Location(Bukkit.getWorld(NBossfight.getInstance().getConfig().getString("spawnLoc.world")),
                        NBossfight.getInstance().getConfig().getInt("spawnLoc.x"),
                        NBossfight.getInstance().getConfig().getInt("spawnLoc.y"),
                        NBossfight.getInstance().getConfig().getInt("spawnLoc.z"))));
        getBossfight().setBoss(null);
        BossListener.playerDamage.clear();
        BossCommand.joinedPlayers = 0;
        BossCommand.playerNames.clear();
    }

    private void giveRewards(String playerName, HashMap<String, Integer> playerDamage) {
        if (!Bukkit.getPlayerExact(playerName).isOnline()) return;
        Player player = Bukkit.getPlayerExact(playerName);
        // Players in the world who dealt no damage have no entry
        int damage = playerDamage.getOrDefault(playerName, 0);
        // Both branches pay defaultMoney. With damageToPoints 100, a player who dealt 150 damage
        // also gets defaultPoints and the pointsReward lines, while one who dealt 50 gets only the
        // moneyReward lines.
        if (damage >= NBossfight.getInstance().getConfig().getInt("bossfight.damageToPoints")) {
            VaultHook.getEconomy().depositPlayer(player, NBossfight.getInstance().getConfig().getInt("bossfight.defaultMoney"));
            PlayerPoints.getPlugin(PlayerPoints.class).getAPI().give(player.getUniqueId(), NBossfight.getInstance().getConfig().getInt("bossfight.defaultPoints"));
            NBossfight.getInstance().getConfig().getStringList("bossfight.pointsReward").forEach(line -> {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            });
        } else {
            VaultHook.getEconomy().depositPlayer(player, NBossfight.getInstance().getConfig().getInt("bossfight.defaultMoney"));
            NBossfight.getInstance().getConfig().getStringList("bossfight.moneyReward").forEach(line -> {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            });
        }
    }
}
