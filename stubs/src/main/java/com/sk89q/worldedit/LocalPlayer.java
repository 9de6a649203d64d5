// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.entity.Player;

public abstract class LocalPlayer implements Player {
    public abstract BukkitWorld getWorld();

    /** The block the player stands in. */
    public abstract Vector getBlockIn();
}
