// Stand-in for WorldEdit (not the real plug-in): the one format, MCEdit's .schematic.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public enum ClipboardFormat {
    /**
     * Only "mcedit" and "schematic" are aliases here; WorldEdit also accepts "mce".
     */
    SCHEMATIC("mcedit", "schematic");

    private final List<String> aliases;

    ClipboardFormat(String... aliases) {
        this.aliases = Arrays.asList(aliases);
    }

    public static ClipboardFormat findByAlias(String alias) {
        for (ClipboardFormat format : values()) {
            if (format.aliases.contains(alias.toLowerCase())) {
                return format;
            }
        }
        return null;
    }

    public ClipboardReader getReader(InputStream in) {
        return new ClipboardReader(in);
    }
}
