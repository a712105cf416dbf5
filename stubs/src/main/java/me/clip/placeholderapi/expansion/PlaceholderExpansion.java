// Stand-in for PlaceholderAPI (not served here): a set of placeholders under one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;

/**
 * Unlike PlaceholderAPI, getAuthor and getVersion are not required here.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    /** The value of %<identifier>_<params>%, or null to leave it as it is. */
    public abstract String onRequest(OfflinePlayer player, String params);

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
