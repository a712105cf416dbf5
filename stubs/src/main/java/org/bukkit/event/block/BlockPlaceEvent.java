// Stand-in for the Bukkit API (not served here): a player places the item in hand as a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent {
    private final Block block;
    private final ItemStack itemInHand;
    private boolean cancelled;

    /**
     * No player or block placed against here, unlike Bukkit's event.
     */
    public BlockPlaceEvent(Block block, ItemStack itemInHand) {
        this.block = block;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
