// Stand-in for Bukkit's LivingEntity: health, potion effects, AI and glowing.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    public boolean ai;
    public boolean glowing;
    private double health = 20;
    private double maxHealth = 20;

    public LivingEntity(String name, Location location) {
        super(name, location);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Negative health passes here; Bukkit throws for it too.
     */
    public void setHealth(double health) {
        if (health > maxHealth) {
            throw new IllegalArgumentException("health " + health + " is over the maximum " + maxHealth);
        }
        this.health = health;
    }

    /**
     * Health above a smaller new maximum stays, unlike Bukkit.
     */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        Bukkit.getServer().print(getName() + " effect " + effect);
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    // nothing despawns and no name tags are drawn in the stand-in
    public void setRemoveWhenFarAway(boolean remove) {
    }

    public void setCustomNameVisible(boolean visible) {
    }
}
