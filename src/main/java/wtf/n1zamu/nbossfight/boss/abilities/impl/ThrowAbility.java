/*
 * Each call, with probability chance, sets the vertical velocity of every entity within 10 blocks
 * of the boss to power. Horizontal motion is kept, so nearby entities are thrown upward.
 */
package wtf.n1zamu.nbossfight.boss.abilities.impl;

import java.util.Random;

import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

import wtf.n1zamu.nbossfight.boss.abilities.IAbility;

public class ThrowAbility implements IAbility {
    private final double chance;
    private final double power;

    public ThrowAbility(double power, double chance) {
        this.power = power;
        this.chance = chance;
    }

    @Override
    public void applyAbility(LivingEntity boss) {
        // nextDouble is in [0,1), so a chance of 0.25 fires on about one call in four; 1 or more
        // always fires, and 0 or less never does.
        if (new Random().nextDouble() < chance) {
            boss.getNearbyEntities(10, 10, 10).forEach(entity -> {
                Vector vector = entity.getVelocity();
                vector.setY(power);
                entity.setVelocity(vector);
            });
        }
    }
}
