// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.transform.AffineTransform;

/**
 * Its operation pastes everything in one resume, unlike WorldEdit's, whose resume returns the next
 * operation.
 */
public class PasteBuilder {
    private final Clipboard clipboard;
    private final AffineTransform transform;
    private final EditSession session;
    private Vector to = new Vector(0, 0, 0);
    private boolean ignoreAirBlocks;

    PasteBuilder(Clipboard clipboard, AffineTransform transform, EditSession session) {
        this.clipboard = clipboard;
        this.transform = transform;
        this.session = session;
    }

    public PasteBuilder to(Vector to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignoreAirBlocks) {
        this.ignoreAirBlocks = ignoreAirBlocks;
        return this;
    }

    public Operation build() {
        return () -> clipboard.paste(session, to, transform, ignoreAirBlocks);
    }
}
