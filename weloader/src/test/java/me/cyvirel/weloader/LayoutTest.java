/*
 * Drives the /wl commands through the console. Point and reset manage each player's two corners,
 * and save writes the solid blocks between them to a .loader file headed by a facing letter. Load
 * with a tick count pastes that layout at the player, turned by their facing, until the same
 * command without ticks or quitting ends it. The last test loads WorldEdit schematics instead,
 * once the config turns on useWorldEdit.
 */
package me.cyvirel.weloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.World;
import org.junit.Test;

public class LayoutTest extends ServerTest {
    /**
     * A facing letter, then one line per block as x y z offsets, id and data; 1 1 0 3 1 is the 3:1
     * block that the save test sets at 1 65 0.
     */
    private static final String HUT = "W\n1 0 0 4 0\n1 1 0 3 1\n";

    @Test
    public void pointSetsBothPointsAndResetClearsThem() {
        assertTrue(run("Steve /wl point").contains("First point was set!"));
        // Each player has points of their own.
        assertTrue(run("Alex /wl point", "Alex /wl reset").contains("First point was set!"));
        assertTrue(run("Steve /wl point").contains("Second point was set!"));
        // A third point is refused until reset clears both.
        assertTrue(run("Steve /wl point").contains("Both points are already set!"));
        assertTrue(run("Steve /wl reset").contains("Points 1 & 2 were reset!"));
        assertTrue(run("Steve /wl point").contains("First point was set!"));
        run("Steve /wl reset");
    }

    @Test
    public void saveWritesTheSolidBlocksBetweenThePointsWithTheFacing() throws Exception {
        run("set 1 64 0 4", "set 1 65 0 3:1", "set 5 64 0 7");
        run("Steve /wl point", "Steve move 2 65 1 0", "Steve /wl point", "Steve move 0 64 0 90");
        // The block 7 at 5 64 0 is not saved, so two solid blocks are counted, and the letter W
        // goes with the yaw of 90 Steve has when saving.
        assertTrue(run("Steve /wl save hut").contains("2 solid blocks were selected and saved"));
        assertEquals(HUT, new String(Files.readAllBytes(Paths.get("plugins/WELoader/files/hut.loader")), StandardCharsets.UTF_8));
    }

    @Test
    public void loadPlacesTheLayoutTurnedByFacingIntoAirOnly() throws Exception {
        write("plugins/WELoader/files/hut.loader", HUT);
        run("set 20 64 -1 7", "Alex move 10 64 0 90");
        assertTrue(run("Alex /wl load hut 20").contains("The loader is on!"));
        // Yaw 90 matches the saved W, so the layout goes in unturned, one block east of Alex at x
        // 11, and the block at 20 64 -1 is untouched.
        assertEquals("11 64 0 4:0\n11 65 0 3:1\n20 64 -1 7:0\n", run("blocks"));
        // Facing south, the layout saved facing west turns with the player.
        run("Alex move 20 64 0 0", "tick 1");
        // Turned for yaw 0, offset 1 0 0 becomes 0 0 -1, so block 4 would land on 20 64 -1; the 7
        // already there stays and only 3:1 goes in above it.
        assertEquals("20 64 -1 7:0\n20 65 -1 3:1\n", run("blocks"));
        // A block set later where the layout stood before stays.
        assertEquals("11 64 0 1:0\n20 64 -1 7:0\n20 65 -1 3:1\n", run("set 11 64 0 1", "tick 20", "blocks"));
        // While the loader runs, load without ticks turns it off instead of giving the syntax
        // error shown in refusals.
        assertTrue(run("Alex /wl load hut").contains("The loader is off!"));
        assertEquals("11 64 0 1:0\n20 64 -1 7:0\n", run("tick 20", "blocks"));
        // It also ends when the player leaves.
        run("Alex /wl load hut 20", "Alex quit");
        assertEquals("11 64 0 1:0\n20 64 -1 7:0\n", run("tick 20", "blocks"));
    }

    @Test
    public void withWorldEditLoadPastesTheSchematicTurnedByFacing() throws Exception {
        writeSchematic("plugins/WorldEdit/schematics/two.schematic");
        writeSchematic("plugins/WorldEdit/x.schematic");
        write("plugins/WELoader/config.yml", "WELoader:\n  useWorldEdit: true\n");
        World earlier = worldEditEdit("Jeb");
        run("Jeb /wreload", "Jeb move 0 64 0 90");
        assertTrue(run("Jeb /wl load two 5").contains("The loader is on!"));
        // Yaw 90 pastes the schematic unturned, stone at x + 1 and planks at x + 2, and the one
        // block of Jeb's earlier edit in its own world survives.
        assertEquals("1 64 0 1:0\n2 64 0 5:2\n", run("blocks"));
        assertEquals(1, earlier.getBlocks().size());
        run("Jeb move 10 64 0 180", "tick 1");
        assertEquals("10 64 1 1:0\n10 64 2 5:2\n", run("blocks"));
        // Turning one player's loader off leaves another player's running.
        run("Dinnerbone move 30 64 0 90", "Dinnerbone /wl load two 5");
        assertTrue(run("Jeb /wl load two 5").contains("The loader is off!"));
        assertEquals("31 64 0 1:0\n32 64 0 5:2\n", run("tick 10", "blocks"));
        run("Dinnerbone /wl load two 5", "Jeb /wl load two 5", "Jeb quit");
        assertEquals("", run("tick 10", "blocks"));
        // x.schematic exists one folder up, so a path leaving the schematics folder is refused
        // just like a missing name.
        assertTrue(run("Jeb /wl load ../x 5").contains("Such a file does not exist!"));
        assertTrue(run("Jeb /wl load nope 5").contains("Such a file does not exist!"));
    }

    @Test
    public void refusals() throws Exception {
        write("plugins/WELoader/files/hut.loader", HUT);
        assertTrue(run("Notch /wl save").contains("Wrong syntax. Use /wl save <Name of File>"));
        assertTrue(run("Notch /wl save hut").contains("Cannot save file when no points are selected!"));
        assertTrue(run("Notch /wl load").contains("Wrong syntax. Correct is /wl load <Name of File> <Ticks>"));
        assertTrue(run("Notch /wl load hut").contains("Wrong syntax. Correct is /wl load <Name of File> <Ticks>"));
        assertTrue(run("Notch /wl load hut x").contains("That is not a number!"));
        assertTrue(run("Notch /wl load nope 5").contains("Such a file does not exist!"));
        assertTrue(run("Notch deop", "Notch /wl point").contains("You do not have permission to use WELoader!"));
    }
}
