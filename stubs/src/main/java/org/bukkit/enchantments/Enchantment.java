// Stand-in for the Bukkit API (not served here): the enchantment that makes a note glow.
package org.bukkit.enchantments;

public enum Enchantment {
    LUCK
}
