// Stand-in for WorldEdit (not the real plug-in): a clipboard with the transform its pastes apply.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.world.registry.WorldData;

public class ClipboardHolder {
    private final Clipboard clipboard;
    private AffineTransform transform = new AffineTransform();

    public ClipboardHolder(Clipboard clipboard, WorldData worldData) {
        this.clipboard = clipboard;
    }

    public Vector getOrigin() {
        return clipboard.getOrigin();
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public void setTransform(AffineTransform transform) {
        this.transform = transform;
    }

    /**
     * The world data is ignored, so a turned paste keeps each block's data, while WorldEdit also
     * turns directional data.
     */
    public PasteBuilder createPaste(EditSession session, WorldData worldData) {
        return new PasteBuilder(clipboard, transform, session);
    }
}
