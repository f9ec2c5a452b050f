/*
 * Ravager boss built from the config section bosses.ravager. It holds one throw ability whose
 * power and chance come from bossfight.throwPower and bossfight.throwChance. The list is returned
 * as is, so callers can change it.
 */
package wtf.n1zamu.nbossfight.boss.impl;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.boss.Boss;
import wtf.n1zamu.nbossfight.boss.abilities.IAbility;
import wtf.n1zamu.nbossfight.boss.abilities.impl.ThrowAbility;

public class RavagerBoss extends Boss {

    private final List<IAbility> abilities = new ArrayList<>();

    public RavagerBoss() {
        super(EntityType.RAVAGER, "ravager");
        // The argument order matches the ThrowAbility(power, chance) constructor.
        abilities.add(new ThrowAbility(
                NBossfight.getInstance().getConfig().getDouble("bossfight.throwPower"),
                NBossfight.getInstance().getConfig().getDouble("bossfight.throwChance")));
    }

    @Override
    public List<IAbility> getAbilities() {
        return abilities;
    }
}
