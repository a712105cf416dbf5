// Stand-in for the Bukkit API (not served here): the item materials that the plug-in and config.yml name.
package org.bukkit;

public enum Material {
    /**
     * Only two of Bukkit's materials exist here, so any other name gives null.
     */
    AIR, PAPER;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException unknown) {
            return null;
        }
    }
}
