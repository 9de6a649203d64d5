// Stand-in for WorldEdit (not the real plug-in): a schematic's blocks, each kept as its offset from the
// origin with its id and data.
package com.sk89q.worldedit.extent.clipboard;

import java.util.List;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.math.transform.AffineTransform;

public class Clipboard {
    private final Vector origin;
    /** dx, dy, dz, id, data. */
    private final List<int[]> blocks;

    public Clipboard(Vector origin, List<int[]> blocks) {
        this.origin = origin;
        this.blocks = blocks;
    }

    public Vector getOrigin() {
        return origin;
    }

    /** Sets each block at the block of "to" plus its offset turned by the transform. */
    public void paste(EditSession session, Vector to, AffineTransform transform, boolean ignoreAir) throws MaxChangedBlocksException {
        for (int[] block : blocks) {
            if (ignoreAir && block[3] == 0) {
                continue;
            }
            Vector offset = transform.apply(new Vector(block[0], block[1], block[2]));
            session.setBlock(to.getBlockX() + (int) Math.round(offset.getX()), to.getBlockY() + (int) Math.round(offset.getY()),
                    to.getBlockZ() + (int) Math.round(offset.getZ()), block[3], block[4]);
        }
    }
}
