// Stand-in for the Bukkit server API (not the real server): a task that is its own handle.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    long nextRun;
    long period;
    boolean cancelled;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    @Override
    public synchronized void cancel() throws IllegalStateException {
        cancelled = true;
    }
}
