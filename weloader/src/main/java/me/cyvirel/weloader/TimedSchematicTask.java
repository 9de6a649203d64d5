/*
 * Keeps one schematic pasted at a player's position on a repeating Bukkit timer, undoing the
 * previous paste before each new one so only the latest copy remains. Each run turns the player's
 * yaw into one of four rotations and hands the paste to TerrainManager. When the player's name
 * leaves WELoader.active or the player goes offline, the task cancels itself and undoes its last
 * paste.
 */
package me.cyvirel.weloader;

import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.FilenameException;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

class TimedSchematicTask extends BukkitRunnable {

    private final JavaPlugin plugin;
    private final WorldEditPlugin worldEditPlugin;
    private final Player p;
    private final File schematic;
    private final LocalPlayer lp;
    /**
     * Built once in WELoader.onCommand for this player and reused on every run.
     */
    private final TerrainManager tm;

    public TimedSchematicTask(JavaPlugin plugin, WorldEditPlugin worldEditPlugin, Player p, File schematic, LocalPlayer lp, TerrainManager tm) {
        this.plugin = plugin;
        this.worldEditPlugin = worldEditPlugin;
        this.p = p;
        this.schematic = schematic;
        this.lp = lp;
        this.tm = tm;
    }

    @Override
    public void run() {
        // /weload with no arguments removes the name, which ends this task; so does the player
        // leaving.
        if (WELoader.active.contains(p.getName()) && p.isOnline()) {
            // On the first run no paste exists yet; the history was cleared at the start, so this
            // undoes nothing.
            worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
            try {
                // Same yaw mapping as WELoader.onPlayerMove, e.g. yaw 200 gives 470 % 360 = 110,
                // which falls in the 90 degree range (23 to 112).
                int degrees = ((Math.round(p.getLocation().getYaw()) + 270) % 360);
                // Exact, not block-rounded, coordinates are passed as the paste origin.
                Vector v = new Vector(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
                if (degrees <= 22 || degrees > 292) {
                    tm.loadSchematic(schematic, v);
                    return;
                } else if (degrees <= 112) {
                    tm.load90Schematic(schematic, v);
                    return;
                } else if (degrees <= 202) {
                    tm.load180Schematic(schematic, v);
                    return;
                } else if (degrees <= 292) {
                    tm.load270Schematic(schematic, v);
                    return;
                }
            } catch (FilenameException e) {
                e.printStackTrace();
            } catch (DataException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (MaxChangedBlocksException e) {
                e.printStackTrace();
            } catch (EmptyClipboardException e) {
                e.printStackTrace();
            }
        } else {
            // When the name was already removed by /weload this does nothing; it matters when the
            // player went offline while still listed.
            WELoader.active.remove(p.getName());
            // Cancelling first stops further runs; the undo below then removes the last paste from
            // the world.
            cancel();
            worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
            return;
        }
    }
}
