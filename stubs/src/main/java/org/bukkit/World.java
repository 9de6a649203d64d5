// Stand-in for the Bukkit server API (not the real server): blocks kept by position, each an id
// and a data byte; a position never set is air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<Block, int[]> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The id and data byte at the block's position. */
    public int[] getIdAndData(Block block) {
        return blocks.getOrDefault(block, new int[] {0, 0});
    }

    public void setIdAndData(Block block, int id, int data) {
        if (id == 0) {
            blocks.remove(block);
        } else {
            blocks.put(block, new int[] {id, data});
        }
    }

    /** Every non-air block, for the console's listing. */
    public Map<Block, int[]> getBlocks() {
        return blocks;
    }
}
