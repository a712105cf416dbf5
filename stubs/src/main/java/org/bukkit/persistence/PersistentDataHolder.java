// Stand-in for the Bukkit API (not served here): something that carries tags.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
