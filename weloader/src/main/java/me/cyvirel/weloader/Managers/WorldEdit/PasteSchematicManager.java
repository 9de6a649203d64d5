/*
 * Loads schematic files through WorldEdit and pastes them into a world, with optional rotation and
 * undo. The constructors tie the object either to a player's WorldEdit session or to a bare world
 * with a new session of its own. loadSchematic reads a file into the session clipboard, rotate
 * adds to that clipboard's transform, and pasteSchematicNewWay writes it through the current edit
 * session. pasteSchematicOldWay loads and pastes in one call without the session clipboard. Both
 * paste methods record their edit session in the shared LocalSession, and undo reverts from that
 * history.
 */
package me.cyvirel.weloader.Managers.WorldEdit;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import com.sk89q.worldedit.bukkit.BukkitServerInterface;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.schematic.SchematicFormat;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.util.command.parametric.Optional;
import com.sk89q.worldedit.util.io.Closer;
import com.sk89q.worldedit.util.io.file.FilenameException;
import com.sk89q.worldedit.world.registry.WorldData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Holds one WorldEdit session and the edit session for the next paste. loadSchematic fills the
 * clipboard that pasteSchematicNewWay and rotate read, so it must run before either.
 */
public class PasteSchematicManager  {
	
	/**
	 * Passed to getSafeSaveFile with the list of allowed extensions.
	 */
	private static final String EXTENSION = "schematic";
	private final WorldEdit we;
	private final LocalSession localSession;
	/**
	 * Not final because each paste records the current edit session in localSession's history and
	 * then replaces it.
	 */
	private EditSession editSession;
	private final LocalPlayer localPlayer;

	
    /**
     * Uses the session WorldEdit keeps for this player, so clipboard and undo history are the ones
     * that player's own WorldEdit commands use.
     */
    public PasteSchematicManager(WorldEditPlugin worldEdit,Player player) {
    	we = worldEdit.getWorldEdit();
    	localPlayer = worldEdit.wrapPlayer(player);
    	localSession = this.we.getSession(this.localPlayer);
    	editSession = this.localSession.createEditSession(this.localPlayer);
    }
    
    /**
     * With no player, localPlayer stays null and is passed as such to getSafeSaveFile,
     * flushBlockBag and undo. History lives only in this new LocalSession, and the configured
     * maxChangeLimit caps each edit session.
     */
    public PasteSchematicManager(WorldEditPlugin worldEdit,World world) {
    	this.we = worldEdit.getWorldEdit();
    	this.localPlayer = null;
    	this.localSession = new LocalSession(this.we.getConfiguration());
    	this.editSession = new EditSession(new BukkitWorld(world), this.we.getConfiguration().maxChangeLimit);
    }

    public void loadSchematic(File schematic, String formatName) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException { 
        // Resolves the name inside the parent directory, throwing FilenameException for an invalid
        // name or extension; the result replaces the argument.
        schematic = we.getSafeSaveFile(this.localPlayer, schematic.getParentFile(), schematic.getName(), EXTENSION,new String[] { "schematic" });
        ClipboardFormat format = ClipboardFormat.findByAlias(formatName);
        // On an unknown alias the clipboard is left as it was, so a later paste uses the previous
        // clipboard, or throws EmptyClipboardException if there is none.
        if (format == null) {
          System.out.println("[WELoader] Unknown schematic format: " + formatName);
          return;
        }
        // Registered streams are closed in the finally block even when reading throws.
        Closer closer = Closer.create();
        try {
          FileInputStream fis = closer.register(new FileInputStream(schematic));
          BufferedInputStream bis = closer.register(new BufferedInputStream(fis));
          ClipboardReader reader = format.getReader(bis);
          
          // The same world data reads the file and goes into the holder, so blocks are interpreted
          // for the edit session's world.
          WorldData worldData = this.editSession.getWorld().getWorldData();
          Clipboard clipboard = reader.read(worldData);
          
          // Changes are buffered from here until flushQueue in a paste method.
          this.editSession.enableQueue();
          this.localSession.setClipboard(new ClipboardHolder(clipboard, worldData));
        } finally {
          closer.close();
        } 
    }
    
	public void pasteSchematicOldWay(File schematic, Vector pasteLoc, boolean pasteAir, int rotateAngle) throws MaxChangedBlocksException, EmptyClipboardException, FilenameException, DataException, IOException { 
        
    	CuboidClipboard cuboidClipboard;
    	schematic = this.we.getSafeSaveFile(this.localPlayer, schematic.getParentFile(), schematic.getName(), EXTENSION, new String[] { "schematic"});
        cuboidClipboard = SchematicFormat.MCEDIT.load(schematic);
        
        // The angle is passed straight to rotate2D; 0 skips rotation.
        if (rotateAngle != 0) {
            cuboidClipboard.rotate2D(rotateAngle);
        }
        
        // With pasteAir false, air blocks in the schematic leave existing blocks untouched.
        cuboidClipboard.paste(editSession, pasteLoc, pasteAir);
        // Recorded before the edit session is replaced, so undo can revert this paste.
        this.localSession.remember(this.editSession);
        this.editSession.flushQueue();
        this.we.flushBlockBag(this.localPlayer, this.editSession);
        // A fresh edit session for the next paste, so that each undo takes back one paste.
        this.editSession = new EditSession(this.editSession.getWorld(), this.we.getConfiguration().maxChangeLimit);
    }

    public void pasteSchematicNewWay(Vector loc, boolean ignoreAirBlocks) throws WorldEditException { 
        
    	// Throws EmptyClipboardException if no schematic has been loaded into this session.
    	ClipboardHolder holder = localSession.getClipboard();
        Operation operation = holder.createPaste(this.editSession, this.editSession.getWorld().getWorldData())
           .to(loc)
           .ignoreAirBlocks(ignoreAirBlocks)
           .build();
        // Runs the paste to completion; exceeding the change limit surfaces as a
        // WorldEditException.
        Operations.completeLegacy(operation);
        
        this.localSession.remember(this.editSession);
        this.editSession.flushQueue();
        this.we.flushBlockBag(this.localPlayer, this.editSession);
        // A fresh edit session for the next paste, so that each undo takes back one paste.
        this.editSession = new EditSession(this.editSession.getWorld(), this.we.getConfiguration().maxChangeLimit);
        System.out.println("Pasted the schematic to " + loc.toString());
    }

    /**
     * A null angle counts as 0. Each angle is negated, so rotate(90.0, null, null) applies
     * rotateY(-90). The result is combined with the existing transform, so calls add up until the
     * next load replaces the clipboard.
     */
    public void rotate(Double yRotate, @Optional Double xRotate,@Optional Double zRotate) throws EmptyClipboardException {
        ClipboardHolder holder = localSession.getClipboard();
        AffineTransform transform = new AffineTransform();
        transform = transform.rotateY(-(yRotate != null ? yRotate : 0.0));
        transform = transform.rotateX(-(xRotate != null ? xRotate : 0.0));
        transform = transform.rotateZ(-(zRotate != null ? zRotate : 0.0));
        holder.setTransform(holder.getTransform().combine(transform));
      }
    
    public void undo(Player player) {
    	Server server = Bukkit.getServer();
        // Builds a WorldEdit player from the Bukkit player only to get the block bag for undo.
        WorldEditPlugin worldEditPlugin = (WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit");
        com.sk89q.worldedit.entity.Player bukkitPlayer = new BukkitPlayer(worldEditPlugin, new BukkitServerInterface(worldEditPlugin, server), player);
        // Reverts the most recently remembered edit session in localSession; the actor is
        // localPlayer, not the player argument.
        localSession.undo(localSession.getBlockBag(bukkitPlayer), localPlayer);
    }
    
}
