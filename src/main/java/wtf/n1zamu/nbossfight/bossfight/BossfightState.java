/*
 * Event phases; each name selects the bossbar.<name> config section that a bar reads.
 */
package wtf.n1zamu.nbossfight.bossfight;

public enum BossfightState {
    WAITING_PLAYERS("waiting"),
    FIGHTING("fighting"),
    ENDED("ended");

    private final String name;

    BossfightState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
