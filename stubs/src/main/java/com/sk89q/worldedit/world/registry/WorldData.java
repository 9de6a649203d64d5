// Stand-in for WorldEdit (not the real plug-in): every world here has the same numeric blocks, so there is nothing to look up.
package com.sk89q.worldedit.world.registry;

public class WorldData {
}
