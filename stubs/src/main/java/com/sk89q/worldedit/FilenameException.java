// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

public class FilenameException extends WorldEditException {
    public FilenameException(String filename) {
        super("Not a valid file name: " + filename);
    }
}
