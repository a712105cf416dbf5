// Stand-in for the Bukkit API (not served here): a stack of items; its meta is copied in and out, as on a server,
// and an emptied stack is air, which has no meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return amount > 0 ? meta.clone() : null;
    }

    /**
     * Null throws here, where Bukkit accepts it and clears the meta.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        return type + " x" + amount + " " + meta;
    }
}
