// Stand-in for the Bukkit API (not served here): a task that schedules itself and can cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    public void cancel() {
        // Before scheduling this throws NullPointerException; Bukkit throws IllegalStateException.
        task.cancel();
    }
}
