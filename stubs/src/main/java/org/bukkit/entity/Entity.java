// Stand-in for Bukkit's Entity: something in the world, with a location, a velocity and its own data.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
    private final Location location;
    private final PersistentDataContainer container = new PersistentDataContainer();
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(String name, boolean op, Location location) {
        super(name, op);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * Compares centre points only, while Bukkit widens the entity's bounding box by x, y and z and
     * takes entities whose boxes touch it.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getWorld().getEntities()) {
            if (entity == this) continue;
            Location other = entity.getLocation();
            if (Math.abs(other.getX() - location.getX()) <= x && Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) nearby.add(entity);
        }
        return nearby;
    }
}
