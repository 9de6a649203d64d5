// Stand-in for WorldEdit (not the real plug-in): the server as WorldEdit sees it; nothing here asks it anything.
package com.sk89q.worldedit.bukkit;

import org.bukkit.Server;

public class BukkitServerInterface {
    public BukkitServerInterface(WorldEditPlugin plugin, Server server) {
    }
}
