// Stand-in for Bukkit's Entity: location, velocity and metadata of anything in a world.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        Bukkit.getServer().print(name + " teleported to " + location);
        return true;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        Bukkit.getServer().print(name + " velocity " + velocity);
    }

    /**
     * Compares locations, not bounding boxes as Bukkit does.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return location.getWorld().getEntities().stream().filter(entity -> entity != this
                && Math.abs(entity.location.x - location.x) <= x && Math.abs(entity.location.y - location.y) <= y
                && Math.abs(entity.location.z - location.z) <= z).collect(Collectors.toList());
    }

    /**
     * Keeps one value per key, so a second plugin's value replaces the first; Bukkit keeps one for
     * each plugin.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void remove() {
        Bukkit.getServer().entities.remove(this);
        Bukkit.getServer().print("removed " + name);
    }
}
