// Stand-in for the Bukkit API (not served here): the kinds of a player's click.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
