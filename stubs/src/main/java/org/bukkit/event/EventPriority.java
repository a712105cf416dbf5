// Stand-in for the Bukkit API (not served here): handler priorities.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Only NORMAL here; Bukkit has six priorities.
     */
    NORMAL
}
