/*
 * Holds the current event's state, boss and active bar; the plugin keeps one shared instance.
 * startBossfight only installs and starts a WaitingBossbar. From then on each bar moves the state
 * forward and installs the next bar itself.
 */
package wtf.n1zamu.nbossfight.bossfight;

import wtf.n1zamu.nbossfight.boss.Boss;
import wtf.n1zamu.nbossfight.boss.impl.RavagerBoss;
import wtf.n1zamu.nbossfight.bossfight.bossbar.BossfightBar;
import wtf.n1zamu.nbossfight.bossfight.bossbar.impl.WaitingBossbar;

public class Bossfight {
    private BossfightState state;
    private Boss boss;
    private BossfightBar bossfightBar;

    public void startBossfight() {
        setBossfightBar(new WaitingBossbar());
        bossfightBar.start();
    }

    public BossfightState getState() {
        return state;
    }

    public void setState(BossfightState state) {
        this.state = state;
    }

    public Boss getBoss() {
        return boss;
    }

    /**
     * Accepts only a RavagerBoss, though the field is typed as Boss.
     */
    public void setBoss(RavagerBoss boss) {
        this.boss = boss;
    }

    public BossfightBar getBossfightBar() {
        return bossfightBar;
    }

    public void setBossfightBar(BossfightBar bossfightBar) {
        this.bossfightBar = bossfightBar;
    }
}
