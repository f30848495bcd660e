// Stand-in for Bukkit's CreatureSpawnEvent: a mob spawns, for a reason.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent {
    private final LivingEntity entity;
    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason) {
        this.entity = entity;
        this.spawnReason = spawnReason;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public SpawnReason getSpawnReason() {
        return spawnReason;
    }

    /**
     * Only two of Bukkit's many spawn reasons exist here.
     */
    public enum SpawnReason {
        NATURAL, CUSTOM
    }
}
