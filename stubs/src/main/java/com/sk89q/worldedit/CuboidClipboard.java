// Stand-in for WorldEdit (not the real plug-in): a schematic, turned about the vertical axis before it is pasted.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.session.ClipboardHolder;

public class CuboidClipboard {
    private final ClipboardHolder holder;

    public CuboidClipboard(Clipboard clipboard) {
        holder = new ClipboardHolder(clipboard, null);
    }

    /** Turns by the angle in degrees: 90 takes east to south. */
    public void rotate2D(int angle) {
        holder.setTransform(holder.getTransform().rotateY(-angle));
    }

    public void paste(EditSession session, Vector at, boolean pasteAir) throws MaxChangedBlocksException {
        Operations.completeLegacy(holder.createPaste(session, null).to(at).ignoreAirBlocks(!pasteAir).build());
    }
}
