/*
 * The single entry point through which a boss ability acts on the boss entity.
 */
package wtf.n1zamu.nbossfight.boss.abilities;

import org.bukkit.entity.LivingEntity;

public interface IAbility {
    void applyAbility(LivingEntity boss);
}
