/*
 * Calls PasteSchematicManager directly, without commands. A schematic is loaded by format name,
 * may be rotated, is pasted with air at a point and is undone through the player's session. A
 * manager made from a world alone also pastes, and a format name it does not know leaves nothing
 * to paste.
 */
package me.cyvirel.weloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import me.cyvirel.weloader.Managers.WorldEdit.PasteSchematicManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class PasteSchematicManagerTest extends ServerTest {
    private final World world = new World();
    /**
     * Returns the block id at index 0 and its data at index 1.
     */
    private int[] blockAt(int x, int y, int z) {
        return world.getIdAndData(world.getBlockAt(x, y, z));
    }

    private static WorldEditPlugin worldEdit() {
        return (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
    }

    @Test
    public void loadsRotatesPastesAndUndoesASchematic() throws Exception {
        File schematic = writeSchematic("plugins/WorldEdit/schematics/two.schematic");
        Player player = new Player("Steve", new Location(world, 10, 64, 10));
        PasteSchematicManager manager = new PasteSchematicManager(worldEdit(), player);

        manager.loadSchematic(schematic, "schematic");
        manager.rotate(90.0, null, null);
        manager.pasteSchematicNewWay(new Vector(10, 64, 10), true);
        // Turned 90 degrees, the x offsets 1 and 2 become z offsets, so from 10 64 10 the blocks
        // land at z 11 and z 12, and the planks keep data 2.
        assertEquals(2, world.getBlocks().size());
        assertEquals(1, blockAt(10, 64, 11)[0]);
        assertEquals(5, blockAt(10, 64, 12)[0]);
        assertEquals(2, blockAt(10, 64, 12)[1]);

        // Each undo takes back one paste.
        manager.pasteSchematicNewWay(new Vector(20, 64, 20), true);
        // Two pastes stand now, four blocks in all; this first undo removes only the one at 20 64
        // 20.
        manager.undo(player);
        assertEquals(2, world.getBlocks().size());
        manager.undo(player);
        assertEquals(0, world.getBlocks().size());
    }

    @Test
    public void aManagerForAWorldLoadsAndPastesASchematic() throws Exception {
        File schematic = writeSchematic("plugins/WorldEdit/schematics/two.schematic");
        PasteSchematicManager manager = new PasteSchematicManager(worldEdit(), world);

        manager.loadSchematic(schematic, "schematic");
        manager.pasteSchematicNewWay(new Vector(0, 64, 0), true);
        assertEquals(2, world.getBlocks().size());
    }

    @Test
    public void anUnknownFormatLeavesTheClipboardEmpty() throws Exception {
        File schematic = writeSchematic("plugins/WorldEdit/schematics/two.schematic");
        PasteSchematicManager manager = new PasteSchematicManager(worldEdit(), new Player("Alex", new Location(world, 0, 64, 0)));

        manager.loadSchematic(schematic, "sponge");
        // loadSchematic returns normally for the unknown format; the empty clipboard is only
        // reported once a paste is tried.
        assertThrows(EmptyClipboardException.class, () -> manager.pasteSchematicNewWay(new Vector(0, 64, 0), true));
    }
}
