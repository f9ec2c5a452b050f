// Stand-in for Bukkit's World: its entities and players are those of the server standing in it.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return Bukkit.server.entities.stream().filter(entity -> entity.getLocation().getWorld() == this)
                .collect(Collectors.toList());
    }

    public List<Player> getPlayers() {
        return Bukkit.server.getOnlinePlayers().stream().filter(player -> player.getLocation().getWorld() == this)
                .collect(Collectors.toList());
    }

    /**
     * Every type becomes a LivingEntity here, where Bukkit spawns that type's own entity class.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        return add(new LivingEntity(type.name(), location), "spawned ");
    }

    public Entity dropItem(Location location, ItemStack item) {
        return add(new Entity(item.toString(), location), "dropped ");
    }

    private Entity add(Entity entity, String verb) {
        Bukkit.server.entities.add(entity);
        Bukkit.server.print(verb + entity.getName() + " at " + entity.getLocation());
        return entity;
    }
}
