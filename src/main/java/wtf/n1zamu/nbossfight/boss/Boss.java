/*
 * Base for a configurable boss. The constructor reads health and spawn location from the config
 * section bosses.<metaId>. spawn() then creates the living entity there with buffs and a metadata
 * tag keyed by metaId, which lets other code find the entity again. Subclasses supply the entity
 * type, the id and their list of abilities.
 */
package wtf.n1zamu.nbossfight.boss;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.boss.abilities.IAbility;

public abstract class Boss {
    /**
     * Read from config; a missing key makes getInt return 0.
     */
    private int health;
    private EntityType type;
    private String metaId;
    private Location location;

    public Boss(EntityType type, String metaId) {
        this.health = NBossfight.getInstance()
                .getConfig()
                .getInt("bosses." + metaId + ".health");
        this.type = type;
        this.metaId = metaId;
        // The world is looked up by name and the coordinates are read as integers.
        this.location = new Location(
                Bukkit.getWorld(NBossfight.getInstance()
                        .getConfig().getString("bosses." + metaId + ".location.world")),
                NBossfight.getInstance()
                        .getConfig().getInt("bosses." + metaId + ".location.x"),
                NBossfight.getInstance()
                        .getConfig().getInt("bosses." + metaId + ".location.y"),
                NBossfight.getInstance()
                        .getConfig().getInt("bosses." + metaId + ".location.z")
        );
    }

    public void spawn() {
        // The cast assumes the configured type is a living entity.
        LivingEntity boss = (LivingEntity) location
                .getWorld()
                .spawnEntity(location, type);
        final PotionEffectType[] potions = new PotionEffectType[] {
                PotionEffectType.FIRE_RESISTANCE,
                PotionEffectType.INCREASE_DAMAGE,
                PotionEffectType.DAMAGE_RESISTANCE,
                PotionEffectType.SPEED
        };

        Arrays.stream(potions).forEach(potion -> {
            // Each effect lasts 15000 ticks (750 seconds) at amplifier 2, which is level III.
            boss.addPotionEffect(new PotionEffect(potion, 15000, 2));
        });

        // Max health is set before current health because Bukkit rejects a health value above the
        // current maximum.
        boss.setMaxHealth(health);
        boss.setHealth(health);
        boss.setRemoveWhenFarAway(false);
        // The key is metaId and the value is true; NBossfight.onDisable matches on this key.
        boss.setMetadata(
                metaId,
                new FixedMetadataValue(NBossfight.getInstance(), true)
        );
        boss.setCustomNameVisible(false);
        boss.setAI(true);
        boss.setGlowing(true);
    }

    public int getHealth() {
        return health;
    }

    public Location getLocation() {
        return location;
    }

    public EntityType getType() {
        return type;
    }
    public String getMetaId() {
        return metaId;
    }

    public abstract List<IAbility> getAbilities();
}
