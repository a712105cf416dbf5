// Stand-in for the Bukkit API (not served here): a block in a world, known here by its material.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * Only a material here; Bukkit's Block also has a world and position.
 */
public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
