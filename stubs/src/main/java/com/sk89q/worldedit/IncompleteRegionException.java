// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() {
        super("The region is incomplete");
    }
}
