/*
 * Thin wrappers over the WorldEdit plugin for WELoader's previews: each method looks WorldEdit up
 * by name through Bukkit's plugin manager and acts on the player's WorldEdit session. PlayerMove
 * uses getLocalPlayer to wrap the player, undo to remove the last paste, and one of the four
 * schematic methods to paste again. The class keeps no state, so a new instance per event is
 * enough.
 */
package me.cyvirel.weloader;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.FilenameException;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PasteSchematicManager {
	/*
	 * Utils section
	 */
	public Vector getClipboardOrigin(Player p) throws EmptyClipboardException{
		// Returns the origin stored with the clipboard of the player's session.
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		// Throws EmptyClipboardException when the session has no clipboard.
		return worldEditPlugin.getSession(p).getClipboard().getOrigin();
	}
	public Vector getPlacementPosition(Player p, LocalPlayer lp) throws IncompleteRegionException{
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		// Asks the session for the position a paste would use for this player, passing
		// IncompleteRegionException up to the caller.
		return worldEditPlugin.getSession(p).getPlacementPosition(lp);
	}	
	public void undo(Player p, LocalPlayer lp){
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		// Reverts the session's most recent edit, taking blocks through the session's block bag
		// for this player. Weload clears the history when a preview starts, so this reaches only
		// edits made after that.
		worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
	}
	public LocalPlayer getLocalPlayer(CommandSender sender){
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		// Wraps the Bukkit sender as a WorldEdit LocalPlayer, which undo and the block bag lookup
		// take.
		return worldEditPlugin.wrapCommandSender(sender);
	}
	public void schematic(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException{
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		// A new TerrainManager is built per call from the plugin and player. The four schematic
		// methods differ only in which of its load methods they call, and all pass its exceptions
		// on unhandled.
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
		tm.loadSchematic(f, v);
	}
	public void schematic90(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException{
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
		tm.load90Schematic(f, v);
	}
	public void schematic180(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException{
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
		tm.load180Schematic(f, v);
	}
	public void schematic270(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException{
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
		tm.load270Schematic(f, v);
	}
}
