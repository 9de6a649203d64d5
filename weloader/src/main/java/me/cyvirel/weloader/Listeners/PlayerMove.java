/*
 * Redraws a move-mode schematic preview as a player walks. For players listed in
 * Weload.moveActive, each move that enters a new block undoes the previous paste through
 * PasteSchematicManager. It then pastes the schematic named by the static Weload.schematicName at
 * the player's new position, and the facing picks which of four paste variants runs. Players not
 * in the list are ignored, so Weload's command must have added the player first.
 */
package me.cyvirel.weloader.Listeners;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.FilenameException;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.IOException;

import me.cyvirel.weloader.PasteSchematicManager;
import me.cyvirel.weloader.commands.Weload;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {
	
	/**
	 * Canonical paths resolve ".." and links, so a name such as "../config" ends outside the
	 * folder and fails the prefix test. The trailing separator keeps a sibling folder such as
	 * "schematics2" from matching, and a path that cannot be resolved counts as outside.
	 */
	private static boolean isInSchematicsFolder(File file) {
		try {
			String base = new File("plugins/WorldEdit/schematics").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException ex) {
			return false;
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		PasteSchematicManager pasteSchematicManager = new PasteSchematicManager();
		if(!(Weload.moveActive.contains(p.getName()))){
			return;
		}
		// Moves inside one block, including pure head turns, are skipped, so the repaste happens
		// once per block crossed.
		if(e.getFrom().getBlockX() == e.getTo().getBlockX() && e.getFrom().getBlockY() == e.getTo().getBlockY() && e.getFrom().getBlockZ() == e.getTo().getBlockZ()){
			return;
		}
		Vector v = new Vector(e.getTo().getX(), e.getTo().getY(), e.getTo().getZ());
		// schematicName is one static field, so this uses the name set by the latest /weload with
		// arguments, from any player.
		File schem = new File("plugins/WorldEdit/schematics/" + Weload.schematicName + ".schematic");
		if(!isInSchematicsFolder(schem) || !schem.exists()){
			p.sendMessage(ChatColor.DARK_RED + "No such schematic exists!");
			return;
		}
		LocalPlayer localPlayer = pasteSchematicManager.getLocalPlayer(p);
		// Removes the previous preview before the new paste, so only one copy stands at a time.
		pasteSchematicManager.undo(p, localPlayer);
		try {
			// Shifts yaw by 270 and buckets it into 90-degree sectors centred on 0, 90, 180 and
			// 270. Yaw 90 gives 0 (plain paste), 180 gives 90, 270 gives 180, and 0 gives 270.
			int degrees = (Math.round(e.getTo().getYaw()) + 270) % 360;
			if (degrees <= 22 || degrees > 292){
				pasteSchematicManager.schematic(schem, v, p);
				return;
			}
			if(degrees <= 112){
				pasteSchematicManager.schematic90(schem, v, p);
				return;
			}
			if(degrees <= 202){
				pasteSchematicManager.schematic180(schem, v, p);
				return;
			}
			if(degrees <= 292){
				pasteSchematicManager.schematic270(schem, v, p);
				return;
			}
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
