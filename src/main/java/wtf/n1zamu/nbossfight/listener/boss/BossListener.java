/*
 * Reacts to combat only in the FIGHTING state. When the boss-tagged entity is hit, it refreshes
 * the bar from remaining health and adds a player attacker's damage to a per-name total. When a
 * tagged entity deals damage, the boss's abilities run with that entity as argument. When a tagged
 * entity dies, it records where, swaps the fighting bar for an ended bar, and switches the state
 * to ENDED. Admin stop clears the damage totals.
 */
package wtf.n1zamu.nbossfight.listener.boss;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.BossfightState;
import wtf.n1zamu.nbossfight.bossfight.bossbar.impl.EndedBossbar;

public class BossListener implements Listener {

    /**
     * Keyed by player name. Each hit is truncated to int before summing, so hits of 7.5 and 4.9
     * add 7 + 4 = 11.
     */
    public static final HashMap<String, Integer> playerDamage = new HashMap<>();

    /**
     * Location of the last boss-tagged death while fighting.
     */
    public static Location bossDeathLocation;

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event){
        // The state check comes first, so the boss metadata lookups below run only during a fight.
        if (NBossfight.getBossfight().getState() != BossfightState.FIGHTING) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        if (!(event.getDamager() instanceof LivingEntity)) return;
        LivingEntity entity = (LivingEntity) event.getEntity();
        if (entity.hasMetadata(NBossfight.getBossfight().getBoss().getMetaId())) {
            // Bukkit fires this event before the damage is applied, so the bar shows health before
            // this hit. For example, 150 of 300 gives progress 0.5.
            NBossfight.getBossfight().getBossfightBar().getBossBar().setProgress(entity.getHealth() / NBossfight.getBossfight().getBoss().getHealth());
            if (event.getDamager() instanceof Player) {
                playerDamage.merge(event.getDamager().getName(), (int) event.getDamage(), Integer::sum);
            } else {
                // Damage to the boss from a non-player stops here, skipping the ability check
                // below.
                return;
            }
        }
        // Reached when the victim is not the boss, or when a player hit the boss.
        if (event.getDamager().hasMetadata(NBossfight.getBossfight().getBoss().getMetaId())) {
            NBossfight.getBossfight().getBoss().getAbilities().forEach(iAbility -> iAbility.applyAbility((LivingEntity) event.getDamager()));
        }

    }

    @EventHandler
    public void onDeath(EntityDeathEvent event){
        if (NBossfight.getBossfight().getState() != BossfightState.FIGHTING) return;
        if (!event.getEntity().hasMetadata(NBossfight.getBossfight().getBoss().getMetaId())) return;
        bossDeathLocation = event.getEntity().getLocation();
        // The fighting bar is stopped, then replaced by a new EndedBossbar, which is started in
        // its place.
        NBossfight.getBossfight().getBossfightBar().stop();
        NBossfight.getBossfight().setState(BossfightState.ENDED);
        NBossfight.getBossfight().setBossfightBar(new EndedBossbar());
        NBossfight.getBossfight().getBossfightBar().start();
    }

}
