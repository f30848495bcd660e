// Stand-in for Bukkit's BukkitTask: a scheduled task and the tick it is due at.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long tick;

    public BukkitTask(Runnable task, long tick) {
        this.task = task;
        this.tick = tick;
    }

    public Runnable getTask() {
        return task;
    }

    public long getTick() {
        return tick;
    }
}
