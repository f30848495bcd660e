// Stand-in for Bukkit's LivingEntity: a mob of a type, with the equipment it holds.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
    private final EntityType type;
    private final EntityEquipment equipment = new EntityEquipment();

    public LivingEntity(String name, boolean op, EntityType type, Location location) {
        super(name, op, location);
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }
}
