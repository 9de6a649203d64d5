// Stand-in for WorldEdit (not the real plug-in): the plug-in the console enables as "WorldEdit".
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final WorldEdit worldEdit = new WorldEdit();

    public WorldEdit getWorldEdit() {
        return worldEdit;
    }

    public BukkitPlayer wrapPlayer(Player player) {
        return new BukkitPlayer(this, new BukkitServerInterface(this, Bukkit.getServer()), player);
    }

    /**
     * A sender that is not a Player throws ClassCastException here; WorldEdit also wraps other
     * senders.
     */
    public LocalPlayer wrapCommandSender(CommandSender sender) {
        return wrapPlayer((Player) sender);
    }

    public LocalSession getSession(Player player) {
        return worldEdit.getSession(wrapPlayer(player));
    }
}
