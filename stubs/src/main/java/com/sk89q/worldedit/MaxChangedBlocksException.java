// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends WorldEditException {
    public MaxChangedBlocksException(int maxBlocks) {
        super("More than " + maxBlocks + " blocks changed");
    }
}
