// Stand-in for Bukkit's scheduler: runs tasks by ticks, 20 a second, without waiting real time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static class Task {
        Runnable runnable;
        long nextTick;
        long period;
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
    }

    /** Period 0 runs the task once. */
    public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.runnable = runnable;
        task.nextTick = tick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    public void cancel(Runnable runnable) {
        tasks.removeIf(task -> task.runnable == runnable);
    }

    /** Runs one tick: every task that is due. */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextTick == tick && tasks.contains(task)) {
                task.runnable.run();
                task.nextTick += task.period;
                if (task.period == 0) tasks.remove(task);
            }
        }
    }

    /** Runs ticks until no task is left. */
    public void runAll() {
        while (!tasks.isEmpty()) {
            tick();
        }
    }
}
