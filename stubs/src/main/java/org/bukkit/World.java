// Stand-in for the Bukkit API (not served here): a world that keeps the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.ItemStack;

public class World implements WorldInfo {
    private final String name;
    private final Map<ItemStack, Location> dropped = new LinkedHashMap<>();

    public World(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns nothing here, where Bukkit returns the spawned Item entity; a copy of the stack is
     * stored.
     */
    public void dropItem(Location location, ItemStack item) {
        dropped.put(item.clone(), location);
        System.out.println("[" + name + "] dropped " + item + " at " + location);
    }

    /** Takes away the items dropped at the block of the given location, oldest first. */
    public List<ItemStack> pickUp(Location location) {
        List<ItemStack> taken = new ArrayList<>();
        dropped.entrySet().removeIf(entry -> entry.getValue().toString().equals(location.toString()) && taken.add(entry.getKey()));
        return taken;
    }
}
