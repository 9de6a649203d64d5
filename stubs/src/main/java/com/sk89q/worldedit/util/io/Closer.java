// Stand-in for WorldEdit (not the real plug-in): hands on to Guava's Closer.
package com.sk89q.worldedit.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class Closer implements Closeable {
    private final com.google.common.io.Closer closer = com.google.common.io.Closer.create();

    public static Closer create() {
        return new Closer();
    }

    public <C extends Closeable> C register(C closeable) {
        return closer.register(closeable);
    }

    @Override
    public void close() throws IOException {
        closer.close();
    }
}
