/*
 * Plugin entry point. On enable it creates the shared Bossfight and database manager, registers
 * the listeners and the two commands, and schedules the fight to start at a configured hour and
 * minute of the current Moscow-time day. Other classes reach the plugin, the bossfight and the
 * database manager through the static getters, which return null until onEnable has run. On
 * disable, if an event is active, it hides the current bar and teleports everyone in the arena
 * world to spawn. During the fighting phase it also removes entities tagged with the boss's
 * metadata key.
 */
package wtf.n1zamu.nbossfight;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

import wtf.n1zamu.nbossfight.bossfight.Bossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.command.BossCommand;
import wtf.n1zamu.nbossfight.command.NBossfightCommand;
import wtf.n1zamu.nbossfight.database.DataBaseManager;
import wtf.n1zamu.nbossfight.listener.boss.BossListener;
import wtf.n1zamu.nbossfight.listener.inventory.InventoryListener;
import wtf.n1zamu.nbossfight.util.HookUtil;
import wtf.n1zamu.nbossfight.util.TimeUtil;

public final class NBossfight extends JavaPlugin {

    private static NBossfight INSTANCE;
    private static Bossfight bossfight;
    private static DataBaseManager dbManager;

    private ZonedDateTime EVENT_DATE;

    @Override
    public void onEnable() {
        // Assigned first so that anything built below that calls getInstance() sees this plugin.
        INSTANCE = this;

        new HookUtil()
                .setupHooks();

        bossfight = new Bossfight();

        dbManager = new DataBaseManager(this);

        saveDefaultConfig();

        getLogger().info("[^.^] NBossfight loaded successfully! [^.^]");

        // Combines today's Moscow date with the configured time: hour 18 and minute 30 give 18:30
        // today, Moscow zone.
        EVENT_DATE = ZonedDateTime.of(
                ZonedDateTime.now(ZoneId.of("Europe/Moscow")).toLocalDate(),
                LocalTime.of(getConfig().getInt("hour"),
                        getConfig().getInt("minute")), ZoneId.of("Europe/Moscow"));

        Bukkit.getPluginManager().registerEvents(new BossListener(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);

        // The result of calculateTime is multiplied by 20 because the scheduler counts ticks at 20
        // per second: 600 becomes 12000 ticks.
        Bukkit.getScheduler().scheduleSyncDelayedTask(
                this, () -> getBossfight().startBossfight(),
                new TimeUtil().calculateTime(EVENT_DATE) * 20L
        );

        // Each call builds its own command object, so the executor and the tab completer are
        // separate instances; getCommand returns null for a command not declared in plugin.yml.
        getCommand("nBossfight")
                .setExecutor(new NBossfightCommand());
        getCommand("nBossfight")
                .setTabCompleter(new NBossfightCommand());
        getCommand("boss")
                .setExecutor(new BossCommand());
                getCommand("boss")
                .setTabCompleter(new BossCommand());
    }

    @Override
    public void onDisable() {

        getLogger().info("[^.^] NBossfight unloaded successfully! [^.^]");

        // A null bar or state means no event is running: both are null before the first start and
        // after EndedBossbar clears them.
        if (getBossfight().getBossfightBar() == null || getBossfight().getState() == null) {
            getLogger().info("[NBossfight] Ивент не обнаружен! Выключаюсь...");
            return;
        }
        getBossfight().getBossfightBar().stop();
        // Spawn coordinates are read as integers, so players land on block corners.
        Bukkit.getWorld(getInstance().getConfig().getString("playerTpLoc.world")).getPlayers().forEach(player ->
                player.teleport(new Location(Bukkit.getWorld(getInstance().getConfig().getString("spawnLoc.world")),
                        getInstance().getConfig().getInt("spawnLoc.x"),
                        getInstance().getConfig().getInt("spawnLoc.y"),
                        getInstance().getConfig().getInt("spawnLoc.z"))));
        // The boss entity exists only in the fighting phase; it is found by the metadata key that
        // Boss.spawn attaches.
        if (getBossfight().getState() == BossfightState.FIGHTING) {
            getBossfight().getBoss().getLocation().getWorld().getEntities().forEach(entity -> {
                if (entity.hasMetadata(getBossfight().getBoss().getMetaId())) entity.remove();
            });
        }
    }

    public static NBossfight getInstance() {
        return INSTANCE;
    }
    public static Bossfight getBossfight() {
        return bossfight;
    }
    public static DataBaseManager getDbManager() {
        return dbManager;
    }
}
