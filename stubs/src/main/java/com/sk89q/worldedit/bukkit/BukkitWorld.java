// Stand-in for WorldEdit (not the real plug-in): a server world seen through its blocks' ids and data.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.registry.WorldData;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BukkitWorld {
    private static final WorldData WORLD_DATA = new WorldData();
    private final World world;

    public BukkitWorld(World world) {
        this.world = world;
    }

    public WorldData getWorldData() {
        return WORLD_DATA;
    }

    /** Id and data of the block there. */
    public int[] getBlock(int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        return new int[] {block.getTypeId(), block.getData()};
    }

    public void setBlock(int x, int y, int z, int id, int data) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(Material.getMaterial(id));
        block.setData((byte) data);
    }
}
