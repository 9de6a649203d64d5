// Stand-in for WorldEdit (not the real plug-in): records each block it changes (where, before, after) and
// writes it into the world, or holds it until flushQueue once the queue is enabled.
package com.sk89q.worldedit;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;
    /** x, y, z, id and data before, id and data after. */
    private final List<int[]> changes = new ArrayList<>();
    private List<int[]> queue;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public BukkitWorld getWorld() {
        return world;
    }

    public void setBlock(int x, int y, int z, int id, int data) throws MaxChangedBlocksException {
        if (maxBlocks >= 0 && changes.size() >= maxBlocks) {
            throw new MaxChangedBlocksException(maxBlocks);
        }
        int[] before = world.getBlock(x, y, z);
        int[] change = {x, y, z, before[0], before[1], id, data};
        changes.add(change);
        if (queue != null) {
            queue.add(change);
        } else {
            world.setBlock(x, y, z, id, data);
        }
    }

    public void enableQueue() {
        if (queue == null) {
            queue = new ArrayList<>();
        }
    }

    public void flushQueue() {
        if (queue != null) {
            for (int[] change : queue) {
                world.setBlock(change[0], change[1], change[2], change[5], change[6]);
            }
            queue.clear();
        }
    }

    /** Puts back what each change replaced, the last change first. */
    public void undo() {
        for (int i = changes.size() - 1; i >= 0; i--) {
            int[] change = changes.get(i);
            world.setBlock(change[0], change[1], change[2], change[3], change[4]);
        }
    }
}
