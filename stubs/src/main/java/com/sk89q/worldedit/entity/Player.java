// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.entity;

public interface Player {
    String getName();
}
