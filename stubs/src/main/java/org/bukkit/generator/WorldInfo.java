// Stand-in for the Bukkit API (not served here): what a world tells of itself.
package org.bukkit.generator;

public interface WorldInfo {
    String getName();
}
