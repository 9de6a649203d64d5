/*
 * Exercises /weload in both modes with the two-block schematic. With one argument it repastes on
 * each block the player enters. With a tick count it repastes on a timer. Sending /weload while
 * either mode runs turns it off and removes the last paste. Later tests check that other WorldEdit
 * edits survive, that entries follow the account name and end on quit, and the refusals.
 */
package me.cyvirel.weloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.World;
import org.junit.Before;
import org.junit.Test;

public class WeloadTest extends ServerTest {
    // The plug-in keeps who has a preview in static lists, so each test has its own players.
    @Before
    public void schematic() throws Exception {
        writeSchematic("plugins/WorldEdit/schematics/two.schematic");
    }

    @Test
    public void moveModePastesAtEachNewBlockTurnedByFacing() {
        assertTrue(run("Steve /weload two").contains("The schematic has been loaded without any ticks!"));
        // Yaw 180 turns it by 90; yaw 45 leaves it as stored.
        run("Steve move 5 64 0 180");
        assertEquals("5 64 1 1:0\n5 64 2 5:2\n", run("blocks"));
        run("Steve move 10 64 0 45");
        assertEquals("11 64 0 1:0\n12 64 0 5:2\n", run("blocks"));
    }

    @Test
    public void tickModeRepastesAtThePlayerEveryPeriod() {
        assertTrue(run("Alex /weload two 5").contains("You loaded the schematic with ticks!"));
        // The first run comes on the first tick; with period 5 the next falls five ticks later.
        assertEquals("0 64 -2 5:2\n0 64 -1 1:0\n", run("tick 1", "blocks"));
        run("Alex move 3 64 3 45");
        assertEquals("0 64 -2 5:2\n0 64 -1 1:0\n", run("tick 4", "blocks"));
        // Yaw 45 leaves it unturned, so the repaste at 3 64 3 puts stone at x 4 and planks at x 5,
        // and the old blocks are gone.
        assertEquals("4 64 3 1:0\n5 64 3 5:2\n", run("tick 1", "blocks"));
    }

    @Test
    public void weloadTurnsEitherModeOffAndUndoesThePreview() {
        run("Jeb /weload two", "Jeb move 5 64 0 90");
        assertTrue(run("Jeb /weload").contains("The schematic has been undone!"));
        run("Dinnerbone /weload two 5", "tick 1");
        assertTrue(run("Dinnerbone /weload two").contains("The schematic has been undone!"));
        // Both previews are gone, no timer run brings one back, and Jeb moving after turning off
        // pastes nothing.
        assertEquals("", run("tick 5", "blocks", "Jeb move 9 64 0 90", "blocks"));
    }

    @Test
    public void tickModeUndoesOnlyItsOwnPastes() throws Exception {
        World earlier = worldEditEdit("Kai");
        run("Kai /weload two 5", "tick 1");
        // Kai's earlier one-block edit stays, although the first run undoes before it pastes.
        assertEquals(1, earlier.getBlocks().size());
        assertTrue(run("Kai /weload").contains("The schematic has been undone!"));
        World later = worldEditEdit("Kai");
        assertEquals("", run("tick 5", "blocks"));
        // An edit made after turning off survives the next period, so the stopped task undoes
        // nothing more.
        assertEquals(1, later.getBlocks().size());
    }

    @Test
    public void tickModeGoesByAccountNameAndEndsWhenThePlayerLeaves() {
        run("Lena nick Lenny", "Lena /weload two 5", "tick 1");
        assertTrue(run("Lena /weload").contains("The schematic has been undone!"));
        run("Lena /weload two 5", "tick 1", "Lena quit");
        assertEquals("", run("tick 5", "blocks"));
        // Quitting cleared Lena's entry, so a new timed preview is accepted rather than refused as
        // already loaded.
        assertTrue(run("Lena /weload two 5").contains("You loaded the schematic with ticks!"));
    }

    @Test
    public void refusals() throws Exception {
        writeSchematic("plugins/WorldEdit/x.schematic");
        assertTrue(run("Herobrine /weload").contains("Wrong syntax!"));
        assertTrue(run("Herobrine /weload two x").contains("That is not a number!"));
        assertTrue(run("Herobrine /weload nope 5").contains("No such schematic exists!"));
        assertTrue(run("Herobrine /weload ../x 5").contains("No such schematic exists!"));
        run("Herobrine /weload ../x");
        // Move mode with a path outside the folder is only reported once the player moves.
        assertTrue(run("Herobrine move 5 64 0 90").contains("No such schematic exists!"));
        run("Herobrine /weload");

        run("Herobrine /weload two 5");
        assertTrue(run("Notch /weload two 5").contains("You loaded the schematic with ticks!"));
        assertTrue(run("Herobrine /weload two 5").contains("You already have a WELoader Schmeatic loaded!"));

        assertTrue(run("Grumm deop", "Grumm /weload two").contains("You do not have permission to do this!"));
    }
}
