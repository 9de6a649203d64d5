// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

public class EmptyClipboardException extends WorldEditException {
    public EmptyClipboardException() {
        super("The clipboard is empty");
    }
}
