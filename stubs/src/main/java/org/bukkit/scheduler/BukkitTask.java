// Stand-in for Bukkit's BukkitTask: a task the server runs at a tick, and again each period if it repeats.
package org.bukkit.scheduler;

public class BukkitTask {
    public final Runnable task;
    public final long period;
    public long next;
    public boolean cancelled;

    public BukkitTask(Runnable task, long next, long period) {
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
