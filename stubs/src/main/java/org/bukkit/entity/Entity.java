// Stand-in for the Bukkit API (not served here): a thing that stands somewhere in a world.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    World getWorld();

    Location getLocation();

    UUID getUniqueId();
}
