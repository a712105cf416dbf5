// Stand-in for the Bukkit API (not served here): item flags.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
