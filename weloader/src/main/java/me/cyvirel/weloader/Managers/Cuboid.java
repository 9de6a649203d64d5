/*
 * Turns two corners into per-axis minimum and maximum block coordinates and yields every block
 * between them, both ends included.
 */
package me.cyvirel.weloader.Managers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Every block of the box between two corners, both included, in the first corner's world.
 */
public class Cuboid implements Iterable<Block> {
    private final World world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public Cuboid(Location point1, Location point2) {
        // The second corner's world is never read.
        this.world = point1.getWorld();
        // Corners may come in either order: (5,0,2) and (3,4,2) give x 3 to 5, y 0 to 4, and z 2
        // only.
        this.minX = Math.min(point1.getBlockX(), point2.getBlockX());
        this.minY = Math.min(point1.getBlockY(), point2.getBlockY());
        this.minZ = Math.min(point1.getBlockZ(), point2.getBlockZ());
        this.maxX = Math.max(point1.getBlockX(), point2.getBlockX());
        this.maxY = Math.max(point1.getBlockY(), point2.getBlockY());
        this.maxZ = Math.max(point1.getBlockZ(), point2.getBlockZ());
    }

    @Override
    public Iterator<Block> iterator() {
        // Each call builds the full list first, with z varying fastest, so the example box yields
        // 3 * 5 * 1 = 15 blocks.
        List<Block> blocks = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    blocks.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return blocks.iterator();
    }
}
