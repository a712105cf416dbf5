// Stand-in for the Bukkit API (not served here): a player known by name and uuid, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();
}
