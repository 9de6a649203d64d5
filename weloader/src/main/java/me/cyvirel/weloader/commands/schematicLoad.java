/*
 * Repeating Bukkit task behind tick mode in Weload. On each run it undoes the previous paste and
 * pastes the schematic again at the player's current position. It chooses one of four
 * TerrainManager load methods from the player's yaw, using the same mapping as PlayerMove. It
 * stops itself once the player is no longer in Weload.active or goes offline.
 */
package me.cyvirel.weloader.commands;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.FilenameException;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.IOException;

import me.cyvirel.weloader.TerrainManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

class schematicLoad extends BukkitRunnable {
    private final JavaPlugin plugin;
    private final WorldEditPlugin worldEditPlugin;
    private final Player p;
    private final File schematic;
    private final LocalPlayer lp;
    private final TerrainManager tm;

    /**
     * Holds everything the task needs between runs; the one TerrainManager built by Weload is
     * reused for every paste.
     */
    public schematicLoad(JavaPlugin plugin, WorldEditPlugin worldEditPlugin, Player p, File schematic, LocalPlayer lp, TerrainManager tm) {
        this.plugin = plugin;
        this.worldEditPlugin = worldEditPlugin;
        this.p = p;
        this.schematic = schematic;
        this.lp = lp;
        this.tm = tm;
    }
    public void run() {
    	// /weload removes the player from active and undoes the last paste; the task then cancels.
    	// A player who left is still in active, so the task takes them out and undoes the last
    	// paste itself, so nothing is left behind.
    	if(!Weload.active.contains(p.getName()) || !p.isOnline()){
    		cancel();
    		if(Weload.active.remove(p.getName()))
				worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
    		return;
    	}
    	worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
		// A failed paste is only printed and the task is not cancelled, so the next run calls undo
		// and tries the paste again.
		try {
			// Same yaw mapping as in PlayerMove: yaw 180 gives (180+270)%360 = 90, which takes the
			// load90Schematic branch.
			int degrees = (Math.round(p.getLocation().getYaw()) + 270) % 360;
			Vector v = new Vector(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
			if (degrees <= 22 || degrees > 292)
				tm.loadSchematic(schematic, v);
			else if(degrees <= 112)
				tm.load90Schematic(schematic, v);
			else if(degrees <= 202)
				tm.load180Schematic(schematic, v);
			else if(degrees <= 292)
				tm.load270Schematic(schematic, v);
		} catch (FilenameException e1) {
			e1.printStackTrace();
		} catch (DataException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (MaxChangedBlocksException e1) {
			e1.printStackTrace();
		} catch (EmptyClipboardException e1) {
			e1.printStackTrace();
		}
    }
}
