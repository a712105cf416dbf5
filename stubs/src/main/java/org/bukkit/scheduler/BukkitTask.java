// Stand-in for the Bukkit API (not served here): a task handed to the scheduler.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
