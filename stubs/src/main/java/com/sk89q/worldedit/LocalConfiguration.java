// Stand-in for WorldEdit (not the real plug-in): -1 is no limit.
package com.sk89q.worldedit;

public class LocalConfiguration {
    public int maxChangeLimit = -1;
}
