// Stand-in for the Bukkit server API (not the real server): runs timer tasks as the console's
// ticks pass, first on the tick after their delay (at least the next one), then every period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, BukkitRunnable task, long delay, long period) {
        task.nextRun = currentTick + Math.max(1, delay);
        task.period = Math.max(1, period);
        tasks.add(task);
        return task;
    }

    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextRun <= currentTick) {
                task.nextRun += task.period;
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
