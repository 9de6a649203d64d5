// Stand-in for WorldEdit (not the real plug-in): a server player as WorldEdit sees it.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.Vector;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BukkitPlayer extends LocalPlayer {
    private final Player player;

    /**
     * The plugin and server are ignored here, while WorldEdit's BukkitPlayer keeps both.
     */
    public BukkitPlayer(WorldEditPlugin plugin, BukkitServerInterface server, Player player) {
        this.player = player;
    }

    @Override
    public String getName() {
        return player.getName();
    }

    @Override
    public BukkitWorld getWorld() {
        return new BukkitWorld(player.getWorld());
    }

    @Override
    public Vector getBlockIn() {
        Location location = player.getLocation();
        return new Vector(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
