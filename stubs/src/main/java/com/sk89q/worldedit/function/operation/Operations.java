// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

public final class Operations {
    private Operations() {
    }

    /** Runs the whole operation now. */
    public static void completeLegacy(Operation operation) throws MaxChangedBlocksException {
        operation.resume();
    }
}
