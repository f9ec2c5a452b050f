// Stand-in for Bukkit's Location: a world and a point in it.
package org.bukkit;

public class Location {
    private final World world;
    public final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public String toString() {
        // Bukkit's toString gives a labelled Location{...} form instead.
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
