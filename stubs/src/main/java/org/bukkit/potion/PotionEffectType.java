// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType {
    FIRE_RESISTANCE, INCREASE_DAMAGE, DAMAGE_RESISTANCE, SPEED, JUMP
}
