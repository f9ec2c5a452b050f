// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public class Vector {
    /**
     * Only y is settable, unlike Bukkit.
     */
    private final double x, z;
    private double y;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
