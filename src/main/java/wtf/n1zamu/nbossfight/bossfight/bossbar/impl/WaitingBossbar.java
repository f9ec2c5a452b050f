/*
 * Join phase. Start sets the state to WAITING_PLAYERS, and then once a second the bar's title and
 * progress show the remaining time and BossCommand's joined count. The phase ends when time runs
 * out or enough players have joined. It then hides the bar, switches the state to FIGHTING, and
 * installs and starts a FightBossbar.
 */
package wtf.n1zamu.nbossfight.bossfight.bossbar.impl;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.bossfight.bossbar.BossfightBar;
import wtf.n1zamu.nbossfight.command.BossCommand;

public class WaitingBossbar extends BossfightBar {

    /**
     * Seconds left to join, starting from bossfight.timeForJoin.
     */
    int timeLeft;
    BukkitTask timerTask;

    public WaitingBossbar() {
        super(BossfightState.WAITING_PLAYERS);
        setBossBar(Bukkit.createBossBar(getName(), getColor(), getStyle()));
        timeLeft = NBossfight.getInstance().getConfig().getInt("bossfight.timeForJoin");
    }

    @Override
    public void start() {
        getBossfight().setState(BossfightState.WAITING_PLAYERS);
        timerTask = NBossfight.getInstance().getServer().getScheduler().runTaskTimer(NBossfight.getInstance(), () -> {
            // With timeForJoin 60 and playersForStart 5, waiting ends after 60 seconds, or on the
            // first run after a fifth player joins; it also ends when nobody has joined.
            if (timeLeft == 0 || BossCommand.joinedPlayers >= NBossfight.getInstance().getConfig().getInt("bossfight.playersForStart")) {
                endWaiting();
                return;
            }
            getBossBar().setTitle(getName()
                    .replace("%time%", String.valueOf(timeLeft))
                    .replace("%players%", String.valueOf(BossCommand.joinedPlayers))
            );
            // Progress falls from 1.0 by 1/timeForJoin each second.
            getBossBar().setProgress(
                    (double) timeLeft / NBossfight.getInstance().getConfig().getInt("bossfight.timeForJoin")
            );
            timeLeft--;
        }, 0L,20L);
    }

    @Override
    public void stop() {
        timerTask.cancel();
        super.stop();
    }

    private void endWaiting() {
        stop();
        // The state is set before the FightBossbar is built; that bar replaces the shared BossBar
        // and then spawns the boss.
        getBossfight().setState(BossfightState.FIGHTING);
        getBossfight().setBossfightBar(new FightBossbar());
        getBossfight().getBossfightBar().start();
    }
}
