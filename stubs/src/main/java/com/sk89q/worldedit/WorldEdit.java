// Stand-in for WorldEdit (not the real plug-in): a session per player name, and safe file names.
package com.sk89q.worldedit;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.util.io.file.FilenameException;

public class WorldEdit {
    private final LocalConfiguration configuration = new LocalConfiguration();
    private final Map<String, LocalSession> sessions = new HashMap<>();

    public LocalConfiguration getConfiguration() {
        return configuration;
    }

    public LocalSession getSession(LocalPlayer player) {
        return sessions.computeIfAbsent(player.getName(), name -> new LocalSession(configuration));
    }

    /** Adds the default extension unless the name has one of the given ones; refuses a name that leaves dir. */
    public File getSafeSaveFile(LocalPlayer player, File dir, String filename, String defaultExt, String[] extensions) throws FilenameException {
        int dot = filename.lastIndexOf('.');
        if (dot < 0 || !Arrays.asList(extensions).contains(filename.substring(dot + 1))) {
            filename += "." + defaultExt;
        }
        File file = new File(dir, filename);
        try {
            if (file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            // refused below
        }
        throw new FilenameException(filename);
    }

    /** Players here take blocks from no bag, so there is nothing to hand back. */
    public void flushBlockBag(LocalPlayer player, EditSession session) {
    }
}
