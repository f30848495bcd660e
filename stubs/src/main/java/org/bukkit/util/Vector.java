// Stand-in for Bukkit's Vector: a velocity.
package org.bukkit.util;

public class Vector {
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // Bukkit prints x,y,z without parentheses.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
