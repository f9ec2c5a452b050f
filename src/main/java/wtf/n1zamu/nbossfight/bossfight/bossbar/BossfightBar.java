/*
 * Base for the phase bars. The constructor reads color, style and title from the config section
 * bossbar.<phase name>, and subclasses create a Bukkit boss bar from them and drive their phase in
 * start(). The BossBar field is static, so each new bar replaces the one that every instance
 * shares. stop() hides whichever bar was set last.
 */
package wtf.n1zamu.nbossfight.bossfight.bossbar;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.Bossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.util.ConfigUtil;

public abstract class BossfightBar {
    private BarColor color;
    private BarStyle style;
    private String name;
    private BossfightState state;
    private Bossfight bossfight;
    private static BossBar bossBar;

    public BossfightBar(BossfightState state) {
        // valueOf fails with an exception when the configured color or style name is missing or
        // misspelled, so construction fails too.
        this.color = BarColor.valueOf(NBossfight.getInstance().getConfig().getString("bossbar." + state.getName() + ".color"));
        this.style = BarStyle.valueOf(NBossfight.getInstance().getConfig().getString("bossbar." + state.getName() + ".style"));
        // The title may hold %time% and %players%, which subclasses replace on every tick.
        this.name = ConfigUtil.translateMessage("bossbar." + state.getName() + ".name");
        this.state = state;
    }

    public abstract void start();
    public void stop() {
        bossBar.setVisible(false);
    }

    /**
     * Goes through the plugin's static Bossfight rather than a field of this class.
     */
    protected Bossfight getBossfight() {
        return NBossfight.getBossfight();
    }
    protected BarColor getColor() {
        return color;
    }
    protected BarStyle getStyle() {
        return style;
    }

    protected String getName() {
        return name;
    }

    public BossBar getBossBar() {
        return bossBar;
    }

    /**
     * Shows the bar full and adds only the players online at this moment.
     */
    protected void setBossBar(BossBar bossBar) {
        BossfightBar.bossBar = bossBar;
        BossfightBar.bossBar.setVisible(true);
        BossfightBar.bossBar.setProgress(1.0);
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
    }

    public void setName(String name) {
        this.name = name;
    }
}
