// Stand-in for WorldEdit (not the real plug-in): no player here has a block bag; sessions hand out null.
package com.sk89q.worldedit.extent.inventory;

public abstract class BlockBag {
}
