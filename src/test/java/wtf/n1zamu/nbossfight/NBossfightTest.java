/*
 * Exercises the boss-fight plugin end to end against a Server built over a temporary folder, one
 * test per feature: enabling, the scheduled start, joining and leaving, the fight, loot and
 * rewards, stopping, reload, the loot editor, command guards and tab completion. Every test but
 * enableHooksWritesConfigAndRegisters first calls start, which writes a config.yml timed about two
 * minutes ahead with short join and end phases, resets the plugin's static join and damage records
 * and builds a fresh server with an op admin. fight then carries an event from the admin's start
 * through the joins to the spawned boss. Commands go through server.dispatch and time passes
 * through server.run in ticks. The assertions read the plugin's bossfight state, its bar and the
 * lines the server printed.
 */
package wtf.n1zamu.nbossfight;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.command.BossCommand;
import wtf.n1zamu.nbossfight.hook.impl.VaultHook;
import wtf.n1zamu.nbossfight.listener.boss.BossListener;
import wtf.n1zamu.nbossfight.util.ConfigUtil;
import wtf.n1zamu.nbossfight.util.TimeUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NBossfightTest {
    /**
     * JUnit gives each test its own empty folder; within one test every start reuses it, so
     * config.yml is rewritten but loot.db stays, which editorSavesTheLootAcrossRestarts relies on.
     */
    @TempDir
    File folder;
    /**
     * Both are replaced by each start call, so a test that calls start twice works with the newest
     * server and admin.
     */
    private Server server;
    private Player admin;

    // Enables the plugin with config.yml's values changed as given; its scheduled start comes in one to two minutes
    private void start(Object... settings) throws Exception {
        // Times are read in Moscow time, the zone the TimeUtil check in
        // scheduledStartComesAtTheSetTime also uses.
        ZoneId moscow = ZoneId.of("Europe/Moscow");
        // LocalTime wraps past midnight, so at 23:58 two minutes later is 00:00, a time at the
        // start of today; the loop waits a second at a time until midnight has passed.
        while (LocalTime.now(moscow).isAfter(LocalTime.of(23, 57))) {
            Thread.sleep(1000); // the start must fall on today's date
        }
        // Only hour and minute are written, so the seconds are dropped: at 10:15:40 this gives
        // 10:17, 80 seconds away.
        LocalTime at = LocalTime.now(moscow).plusMinutes(2);
        // The config.yml on the test classpath serves as the template that the replacements below
        // edit.
        String config = new String(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())),
                StandardCharsets.UTF_8);
        // Defaults go first and the caller's key and value pairs after them, so a caller's pair
        // for the same key wins: start("timeForJoin", 4) turns that line into 2 and then into 4.
        List<Object> values = new ArrayList<>(Arrays.asList("hour", at.getHour(), "minute", at.getMinute(),
                "timeForJoin", 2, "endTime", 2));
        values.addAll(Arrays.asList(settings));
        for (int i = 0; i < values.size(); i += 2) {
            // Each pair rewrites the first line holding "key: " from there to the line's end,
            // since . stops at a newline; keys are used as regex text as they stand.
            config = config.replaceFirst("(" + values.get(i) + ": ).*", "$1" + values.get(i + 1));
        }
        // Written into the plugin's folder before the Server is built, since building it loads the
        // plugin, as enableHooksWritesConfigAndRegisters shows.
        Path file = folder.toPath().resolve("plugins/NBossfight/config.yml");
        Files.createDirectories(file.getParent());
        Files.write(file, config.getBytes(StandardCharsets.UTF_8));
        // These static records outlive a server, so without this reset joins and damage from an
        // earlier start or test would leak into the counts the tests assert.
        BossCommand.joinedPlayers = 0;
        BossCommand.playerNames.clear();
        BossListener.playerDamage.clear();
        server = new Server(folder);
        admin = server.addPlayer("Admin");
        // A player's permissions come from op, so the admin may run every /nbossfight subcommand.
        admin.op = true;
    }

    // The admin starts the event, the players join in diamond armour and the wait runs out
    private LivingEntity fight(Player... players) {
        // Start comes first because joining outside the waiting phase is refused, as
        // joinNeedsTheWaitingPhaseAndAFullSet shows.
        server.dispatch(admin, "/nbossfight start");
        for (Player player : players) {
            player.wear("DIAMOND");
            server.dispatch(player, "/boss join");
        }
        // Sixty ticks are three seconds at 20 a second, past the two-second join wait that start
        // writes; a caller must not lengthen timeForJoin beyond that. The cast lets a boss that
        // never spawned come back as null.
        server.run(60);
        return (LivingEntity) server.getEntity("RAVAGER");
    }

    private boolean said(Player player, String path) {
        // Matches the exact line a message to this player prints, its name in brackets and then
        // the config text at path as ConfigUtil translates it; a message with filled-in
        // placeholders would not match.
        return server.out.contains("[" + player.getName() + "] " + ConfigUtil.translateMessage(path));
    }

    private BossfightState state() {
        // Null when no event is running; the tests read it after a stop or a reset to check that.
        return NBossfight.getBossfight().getState();
    }

    private BossBar bar() {
        return NBossfight.getBossfight().getBossfightBar().getBossBar();
    }

    @Test
    void enableHooksWritesConfigAndRegisters() throws Exception {
        server = new Server(folder);
        assertTrue(server.out.contains("[INFO] [NBossfight] [^.^] NBossfight loaded successfully! [^.^]"));
        assertTrue(VaultHook.getEconomy() != null && new File(folder, "plugins/NBossfight/config.yml").exists());
        assertTrue(new File(folder, "plugins/NBossfight/loot.db").exists());
        assertEquals(2, server.listeners.size());
        server.commands.values().forEach(command -> assertTrue(command.executor != null));
    }

    @Test
    void scheduledStartComesAtTheSetTime() throws Exception {
        start();
        int seconds = 0;
        for (; state() == null && seconds < 125; seconds++) {
            server.run(20);
        }
        assertEquals(BossfightState.WAITING_PLAYERS, state());
        assertTrue(seconds >= 55, "started after " + seconds + " s");
        // a time passed today moves to a later day, whatever the weekday
        assertTrue(new TimeUtil().calculateTime(ZonedDateTime.now(ZoneId.of("Europe/Moscow")).truncatedTo(ChronoUnit.DAYS)) > 0);
    }

    @Test
    void disableWithoutEventAndDuringFight() throws Exception {
        start();
        server.stop();
        assertTrue(server.out.contains("[INFO] [NBossfight] [NBossfight] Ивент не обнаружен! Выключаюсь..."));

        start();
        fight(server.addPlayer("Steve"));
        // Cleared so the checks below see only what stop prints.
        server.out.clear();
        server.stop();
        assertTrue(!bar().visible && server.out.contains("removed RAVAGER"));
        assertTrue(server.out.contains("Steve teleported to world 0.0 64.0 0.0"));
    }

    @Test
    void startShowsTheWaitingBarCountingDown() throws Exception {
        start("timeForJoin", 4);
        server.dispatch(admin, "/nbossfight start");
        assertTrue(said(admin, "messages.start") && bar().visible && bar().players.contains(admin));
        assertEquals(BossfightState.WAITING_PLAYERS, state());
        // 21 ticks, just over one second of the four-second wait, leaves 3 seconds, a bar at 3 / 4
        // = 0.75 and 0 players.
        server.run(21);
        assertEquals(ConfigUtil.translateMessage("bossbar.waiting.name").replace("%time%", "3").replace("%players%", "0"),
                bar().title);
        assertEquals(0.75, bar().progress, 1e-9);
        // A second start while waiting must not add an event: 100 ticks, well past the wait, still
        // spawn just one boss.
        server.dispatch(admin, "/nbossfight start");
        server.run(100);
        assertEquals(1, server.out.stream().filter(line -> line.startsWith("spawned RAVAGER")).count());
    }

    @Test
    void joinNeedsTheWaitingPhaseAndAFullSet() throws Exception {
        start();
        Player steve = server.addPlayer("Steve");
        steve.wear("DIAMOND");
        server.dispatch(steve, "/boss join");
        assertTrue(said(steve, "messages.notEvent"));

        server.dispatch(admin, "/nbossfight start");
        // Joining twice counts once, and the joiner is moved to 0 64 10 in the bossfight world.
        server.dispatch(steve, "/boss join");
        server.dispatch(steve, "/boss join");
        assertEquals(1, BossCommand.joinedPlayers);
        assertEquals("bossfight 0.0 64.0 10.0", steve.getLocation().toString());

        // A full netherite set is accepted like diamond, while a set mixing in diamond boots or
        // lacking a helmet is refused with needArmor; playerNames keeps join order.
        Player netherite = server.addPlayer("Alex");
        netherite.wear("NETHERITE");
        Player mixed = server.addPlayer("Bob");
        mixed.wear("NETHERITE");
        mixed.getInventory().boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
        Player partial = server.addPlayer("Eve");
        partial.wear("DIAMOND");
        partial.getInventory().helmet = null;
        for (Player player : Arrays.asList(netherite, mixed, partial)) {
            server.dispatch(player, "/boss join");
        }
        assertEquals(Arrays.asList("Steve", "Alex"), BossCommand.playerNames);
        assertTrue(said(mixed, "messages.needArmor") && said(partial, "messages.needArmor"));
    }

    @Test
    void leaveOnlyForAJoinedPlayerWhileWaiting() throws Exception {
        start();
        Player steve = server.addPlayer("Steve");
        steve.wear("DIAMOND");
        server.dispatch(admin, "/nbossfight start");
        server.dispatch(steve, "/boss join");
        // The admin never joined, so leave changes nothing.
        server.dispatch(admin, "/boss leave");
        assertEquals(1, BossCommand.joinedPlayers);

        server.dispatch(steve, "/boss leave");
        assertEquals(0, BossCommand.joinedPlayers);
        // Leaving during the wait drops the count to 0 and sends the player back to world 0 64 0.
        assertEquals("world 0.0 64.0 0.0", steve.getLocation().toString());

        // fight puts diamond armour on Steve and joins him again, so the count is 1; once the
        // fight has begun, leave no longer removes him.
        fight(steve);
        server.dispatch(steve, "/boss leave");
        assertEquals(1, BossCommand.joinedPlayers);
    }

    @Test
    void fightStartsWhenTheTimeRunsOutOrEnoughJoined() throws Exception {
        start("health", 200);
        LivingEntity boss = fight(server.addPlayer("Steve"));
        assertEquals(BossfightState.FIGHTING, state());
        assertEquals(ConfigUtil.translateMessage("bossbar.fighting.name"), bar().title);
        // The boss takes the configured health, spawns at 0 64 20 in the bossfight world, glows,
        // keeps its AI, carries ravager metadata and gets exactly these four effects.
        assertEquals("bossfight 0.0 64.0 20.0", boss.getLocation().toString());
        assertEquals(200, boss.getHealth());
        assertTrue(boss.glowing && boss.ai && boss.hasMetadata("ravager"));
        assertEquals(EnumSet.of(PotionEffectType.FIRE_RESISTANCE, PotionEffectType.INCREASE_DAMAGE,
                PotionEffectType.DAMAGE_RESISTANCE, PotionEffectType.SPEED), boss.effects.keySet());

        // With one player needed and a 60-second wait, the fight must begin one tick after the
        // single join rather than when the wait runs out.
        start("playersForStart", 1, "timeForJoin", 60);
        Player alex = server.addPlayer("Alex");
        alex.wear("NETHERITE");
        server.dispatch(admin, "/nbossfight start");
        server.dispatch(alex, "/boss join");
        server.run(1);
        assertEquals(BossfightState.FIGHTING, state());
    }

    @Test
    void hitsAreSummedAndTheBossThrowsThoseNearby() throws Exception {
        // A chance of 1 makes every boss hit throw its target.
        start("throwChance", 1);
        Player steve = server.addPlayer("Steve");
        LivingEntity boss = fight(steve);
        server.hit(steve, boss, 20);
        server.hit(steve, boss, 30);
        // Both hits are summed under the player's name: 20 + 30 = 50.
        assertEquals(50, BossListener.playerDamage.get("Steve"));
        // The expected 280 / 300 is the health left after the first hit only: a hit's damage event
        // comes before its damage lands, so the bar has not yet seen the 30.
        assertEquals(280.0 / 300, bar().progress, 1e-9);
        // The boss's hit throws Steve straight up at 1.5, while the admin, who never joined and
        // stays in world, is not moved.
        server.hit(boss, steve, 5);
        assertEquals("0.0 1.5 0.0", steve.getVelocity().toString());
        assertEquals("0.0 0.0 0.0", admin.getVelocity().toString());
    }

    @Test
    void deathLaunchesTheLootPaysAndResets() throws Exception {
        start("health", 70);
        // Loot goes straight into the database, a null slot included; only the five diamonds show
        // up as dropped.
        NBossfight.getDbManager().saveItems(new ItemStack[] {new ItemStack(Material.DIAMOND, 5), null});
        Player steve = server.addPlayer("Steve");
        Player alex = server.addPlayer("Alex");
        LivingEntity boss = fight(steve, alex);
        // Steve deals 3 × 20 = 60 and Alex 10, so the boss's 70 health runs out on Alex's hit,
        // which ends the event at once.
        for (int i = 0; i < 3; i++) {
            server.hit(steve, boss, 20);
        }
        server.hit(alex, boss, 10);
        assertEquals(BossfightState.ENDED, state());
        assertTrue(server.out.contains("dropped DIAMOND x5 at bossfight 0.0 64.0 20.0"));
        // The drop at the boss's spot is launched straight up at 1.
        assertTrue(server.out.contains("DIAMOND x5 velocity 0.0 1.0 0.0"));
        assertTrue(server.out.contains("Steve effect JUMP amplifier 14 for 40 ticks"));
        assertTrue(server.out.contains("Vault: Steve +100.0 = 100.0") && server.out.contains("Vault: Alex +100.0 = 100.0"));
        assertEquals(2, VaultHook.getEconomy().balances.size());
        // Both fighters get 100 through Vault, but the points map ends with a single entry of 10
        // and only Steve's message names points, so Steve, with 60 damage to Alex's 10, alone is
        // paid them.
        assertEquals(Arrays.asList(10), Arrays.asList(JavaPlugin.getPlugin(PlayerPoints.class).points.values().toArray()));
        assertTrue(server.out.contains("[Steve] §aБосс повержен! Ваша награда: §e100 монет §aи §e10 поинтов§a."));
        assertTrue(server.out.contains("[Alex] §aБосс повержен! Ваша награда: §e100 монет§a."));

        // One tick into the end phase the bar shows all 2 seconds of endTime; 40 more ticks, those
        // two seconds, must clear state, boss, damage and joins and send the fighters home, Alex
        // last.
        server.run(1);
        assertEquals(ConfigUtil.translateMessage("bossbar.ended.name").replace("%time%", "2"), bar().title);
        server.run(40);
        assertTrue(state() == null && NBossfight.getBossfight().getBoss() == null && BossListener.playerDamage.isEmpty());
        assertEquals(0, BossCommand.joinedPlayers + BossCommand.playerNames.size());
        assertEquals("Alex teleported to world 0.0 64.0 0.0", server.out.get(server.out.size() - 1));
    }

    @Test
    void stopEndsTheEventOrSaysThereIsNone() throws Exception {
        start();
        // Stopping with no event only answers notFound.
        server.dispatch(admin, "/nbossfight stop");
        assertTrue(said(admin, "messages.notFound"));
        server.dispatch(admin, "/nbossfight start");
        server.dispatch(admin, "/nbossfight stop");
        // Stopped during the wait, no boss appears even after the 60 ticks the join wait would
        // have taken.
        server.run(60);
        assertTrue(state() == null && server.getEntity("RAVAGER") == null);

        Player steve = server.addPlayer("Steve");
        fight(steve);
        server.out.clear();
        server.dispatch(admin, "/nbossfight stop");
        assertTrue(server.out.contains("Steve teleported to world 0.0 64.0 0.0") && server.out.contains("removed RAVAGER"));
        assertTrue(said(admin, "messages.stop") && state() == null && NBossfight.getBossfight().getBoss() == null);
        assertEquals(0, BossCommand.joinedPlayers + BossCommand.playerNames.size());

        // With a one-second end phase, a 300 hit kills the boss at its default health; starting
        // again after a stop must give a wait that nothing from the ended event cuts short within
        // 30 ticks, longer than that end phase.
        start("endTime", 1);
        steve = server.addPlayer("Steve");
        server.hit(steve, fight(steve), 300);
        server.dispatch(admin, "/nbossfight stop");
        server.dispatch(admin, "/nbossfight start");
        server.run(30);
        assertEquals(BossfightState.WAITING_PLAYERS, state());
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        start();
        Path file = folder.toPath().resolve("plugins/NBossfight/config.yml");
        String config = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Rewrites the first line holding "start: " in the written file; after reload the next
        // start must send that new text.
        Files.write(file, config.replaceFirst("start: .*", "start: 'Новый старт'").getBytes(StandardCharsets.UTF_8));
        server.dispatch(admin, "/nbossfight reload");
        server.dispatch(admin, "/nbossfight start");
        assertTrue(said(admin, "messages.reload") && server.out.contains("[Admin] Новый старт"));
    }

    @Test
    void editorSavesTheLootAcrossRestarts() throws Exception {
        start();
        // The editor opens an inventory titled BossFight, and closing it saves its items.
        server.dispatch(admin, "/nbossfight edit");
        assertTrue(said(admin, "messages.edit"));
        assertEquals("BossFight", admin.openInventory.getTitle());
        admin.openInventory.addItem(new ItemStack(Material.DIAMOND, 5));
        admin.closeInventory();
        assertTrue(said(admin, "messages.lootSaved"));

        // A new server on the same folder reads loot.db again; opening and closing the editor once
        // before looking also checks that a second save keeps what was loaded.
        start();
        server.dispatch(admin, "/nbossfight edit");
        admin.closeInventory();
        server.dispatch(admin, "/nbossfight edit");
        assertEquals("DIAMOND x5", admin.openInventory.toString());
    }

    @Test
    void commandGuards() throws Exception {
        start();
        // A plain CommandSender is not a player, so both commands log the same warning instead of
        // acting.
        server.dispatch(new CommandSender(), "/nbossfight start");
        server.dispatch(new CommandSender(), "/boss join");
        assertEquals(2, server.out.stream().filter("[WARNING] [NBossfight] Отправитель не является игроком!"::equals).count());
        Player steve = server.addPlayer("Steve");
        // Without op Steve is refused and no event begins.
        server.dispatch(steve, "/nbossfight start");
        assertTrue(said(steve, "messages.noPerm"));
        assertNull(state());
        // A command with no arguments answers with its usage message.
        server.dispatch(admin, "/nbossfight");
        server.dispatch(steve, "/boss");
        assertTrue(said(admin, "messages.admUsage") && said(steve, "messages.usage"));
    }

    @Test
    void tabCompletion() throws Exception {
        start();
        // The trailing space asks to complete the first argument; dispatch returns the suggestions
        // in the order each command offers them.
        assertEquals(Arrays.asList("reload", "start", "stop", "edit"), server.dispatch(admin, "/nbossfight "));
        assertEquals(Arrays.asList("join", "leave"), server.dispatch(admin, "/boss "));
    }
}
