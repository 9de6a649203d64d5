// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
    protected WorldEditException(String message) {
        super(message);
    }
}
