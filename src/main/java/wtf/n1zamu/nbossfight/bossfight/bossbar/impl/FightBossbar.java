/*
 * Fighting-phase bar. Construction shows the fighting bar, and start() creates a fresh
 * RavagerBoss, stores it on the shared Bossfight and spawns it. No timer runs in this phase.
 */
package wtf.n1zamu.nbossfight.bossfight.bossbar.impl;

import org.bukkit.Bukkit;

import wtf.n1zamu.nbossfight.boss.impl.RavagerBoss;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.bossfight.bossbar.BossfightBar;

public class FightBossbar extends BossfightBar {
    public FightBossbar() {
        super(BossfightState.FIGHTING);
        setBossBar(Bukkit.createBossBar(getName(), getColor(), getStyle()));
    }

    @Override
    public void start() {
        getBossfight().setBoss(new RavagerBoss());
        getBossfight().getBoss().spawn();
    }
}
