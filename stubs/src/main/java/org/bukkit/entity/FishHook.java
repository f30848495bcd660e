// Stand-in for Bukkit's FishHook: a cast hook, with its wait times (in ticks), lure and hooked entity as Bukkit starts them.
package org.bukkit.entity;

import org.bukkit.Location;

public class FishHook extends Entity {
    private int minWaitTime = 100;
    private int maxWaitTime = 600;
    private boolean applyLure = true;
    private Entity hookedEntity;

    public FishHook(Location location) {
        super("FishHook", false, location);
    }

    public int getMinWaitTime() {
        return minWaitTime;
    }

    public void setMinWaitTime(int minWaitTime) {
        // No check here; Bukkit rejects a negative wait time or one above the maximum.
        this.minWaitTime = minWaitTime;
    }

    public int getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public boolean getApplyLure() {
        return applyLure;
    }

    public void setApplyLure(boolean applyLure) {
        this.applyLure = applyLure;
    }

    public Entity getHookedEntity() {
        return hookedEntity;
    }

    public void setHookedEntity(Entity hookedEntity) {
        this.hookedEntity = hookedEntity;
    }
}
