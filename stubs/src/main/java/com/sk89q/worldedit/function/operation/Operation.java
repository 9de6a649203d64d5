// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

public interface Operation {
    void resume() throws MaxChangedBlocksException;
}
