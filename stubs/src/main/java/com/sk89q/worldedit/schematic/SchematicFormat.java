// Stand-in for WorldEdit (not the real plug-in): loads MCEdit schematics into a CuboidClipboard.
package com.sk89q.worldedit.schematic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;

public class SchematicFormat {
    public static final SchematicFormat MCEDIT = new SchematicFormat();

    /**
     * Bad schematic data throws IOException here, never the DataException WorldEdit uses.
     */
    public CuboidClipboard load(File file) throws IOException, DataException {
        try (InputStream in = new FileInputStream(file)) {
            return new CuboidClipboard(ClipboardFormat.SCHEMATIC.getReader(in).read(null));
        }
    }
}
