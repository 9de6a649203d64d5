// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.util.io.file;

public class FilenameException extends com.sk89q.worldedit.FilenameException {
    public FilenameException(String filename) {
        super(filename);
    }
}
