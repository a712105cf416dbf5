// Stand-in for the Bukkit API (not served here): the sounds that config.yml names.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}
