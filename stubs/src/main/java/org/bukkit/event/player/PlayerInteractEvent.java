// Stand-in for the Bukkit API (not served here): a player clicks with the item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Cannot be cancelled here, unlike Bukkit's PlayerInteractEvent.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        super(player);
        this.action = action;
        this.item = item;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Material getMaterial() {
        return item == null ? Material.AIR : item.getType();
    }
}
