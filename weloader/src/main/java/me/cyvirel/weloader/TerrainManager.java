/*
 * Gives the four fixed turns of pasteSchematicOldWay a method each, so callers branch on a facing
 * worked out from yaw and pass only the file and point. WELoader's schematic methods build a new
 * manager per paste, while TimedSchematicTask keeps one for the whole life of its timer.
 */
package me.cyvirel.weloader;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.FilenameException;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;

/**
 * Managers.WorldEdit.PasteSchematicManager under the name the preview code uses. Each loader pastes
 * the schematic at v with its air, turned by the angle in its name.
 */
public class TerrainManager extends me.cyvirel.weloader.Managers.WorldEdit.PasteSchematicManager {
	public TerrainManager(WorldEditPlugin worldEdit, Player player) {
		super(worldEdit, player);
	}
	/**
	 * Chosen for facing values 0 to 22 and 293 to 359; yaw 90 gives (90 + 270) % 360 = 0.
	 */
	public void loadSchematic(File f, Vector v) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		pasteSchematicOldWay(f, v, true, 0);
	}
	/**
	 * Chosen for facing values 23 to 112, e.g. yaw 180 gives (180 + 270) % 360 = 90.
	 */
	public void load90Schematic(File f, Vector v) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		pasteSchematicOldWay(f, v, true, 90);
	}
	public void load180Schematic(File f, Vector v) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		pasteSchematicOldWay(f, v, true, 180);
	}
	public void load270Schematic(File f, Vector v) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		pasteSchematicOldWay(f, v, true, 270);
	}
}
