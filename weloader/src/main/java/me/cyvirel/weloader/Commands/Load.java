/*
 * Handles /wl load, which toggles a structure that follows the player. In file mode the saved
 * block list is moved into CacheManager under the player's UUID and pasted around them, and a
 * loadTicks timer pastes it again every given number of ticks until that cache entry is removed;
 * placed blocks are tracked in loadTicks.blocks so they can be set back to air. In WorldEdit mode
 * a schematic is pasted with a rotation chosen from the player's facing, and a loadWorldEditTicks
 * timer, kept in worldEditTask, repeats the undo-then-paste. A later call with a valid tick count
 * turns an active player's structure off in either mode, and in file mode the name alone also
 * does.
 */
package me.cyvirel.weloader.Commands;

import com.google.common.collect.Multimap;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.cyvirel.weloader.LoaderData;
import me.cyvirel.weloader.Main;
import me.cyvirel.weloader.Managers.CacheManager;
import me.cyvirel.weloader.Managers.CubeManager;
import me.cyvirel.weloader.Managers.WorldEdit.PasteSchematicManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Load extends WeLoadCommand {

    /**
     * Handle of the most recently started loadTicks timer; each file-mode activation overwrites
     * it.
     */
    BukkitTask task;
    /**
     * Timer period in server ticks, parsed from the second argument on each call before the
     * toggle-off check.
     */
    int ticks;
    /**
     * Players with a running WorldEdit timer, kept in step with worldEditTask because both are
     * added together and removed together.
     */
    List<Player> worldEditActive = new ArrayList<>();
    /**
     * Block list read from the file; the loop in onCommand drains it into CacheManager, so it is
     * empty after each activation.
     */
    ArrayList<LoaderData> loaderDatas;
    Map<Player, BukkitTask> worldEditTask = new HashMap<>();

    public Load() {
        super("Load a file", "<Name of File> <Ticks>", "load");
    }

    @Override
    public void onCommand(Player p, String[] args) {
        // Just /wl load
        if (args.length == 0) {
            p.sendMessage(ChatColor.RED + "Wrong syntax. Correct is /wl load <Name of File> <Ticks>");
            return;
        }

        if (!(p.hasPermission("WELoader.use"))) {
            p.sendMessage(ChatColor.DARK_RED + "You do not have permission to use WELoader!");
            return;
        }

        String nameOfPoint = args[0];

        CubeManager cubeManager = new CubeManager(nameOfPoint);

        // WorldEdit mode skips this check because it looks for a schematic further down instead.
        if (!CubeManager.useWorldEdit() && !cubeManager.checkIfFileExists(nameOfPoint)) {
            p.sendMessage(ChatColor.RED + "Such a file does not exist!");
            return;
        }

        // If they are trying to de activate the loader
        if (args.length == 1) {
            // Only file mode can be turned off with the name alone; in WorldEdit mode, or when not
            // active, one argument is a syntax error. Removing the cache entry also makes the
            // running loadTicks task cancel itself on its next run.
            if (!CubeManager.useWorldEdit() && CacheManager.loaderDataContains(p)) {
                CacheManager.removeLoaderData(p.getUniqueId());
                loadTicks.regenerate(p);
                loadTicks.removeFromBlocks(p.getUniqueId());
                p.sendMessage(cubeManager.getConfigDeActiveMessage());
                return;
            } else {
                p.sendMessage(ChatColor.RED + "Wrong syntax. Correct is /wl load <Name of File> <Ticks>");
                return;
            }
        }

        try {
            ticks = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            p.sendMessage(ChatColor.RED + "That is not a number!");
            return;
        }


        // With both arguments an already active file-mode player is turned off rather than
        // restarted.
        if (!CubeManager.useWorldEdit() && CacheManager.loaderDataContains(p)) {
            CacheManager.removeLoaderData(p.getUniqueId());
            loadTicks.regenerate(p);
            loadTicks.removeFromBlocks(p.getUniqueId());
            p.sendMessage(cubeManager.getConfigDeActiveMessage());
            return;
        }


        if (CubeManager.useWorldEdit()) {
            WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");

            PasteSchematicManager pasteSchematicManager = new PasteSchematicManager(worldEditPlugin, p);

            if (worldEditActive.contains(p)) {
                // remove returns the stored timer, present whenever the player is in
                // worldEditActive, and it is cancelled before the last paste is undone.
                worldEditTask.remove(p).cancel();
                worldEditActive.remove(p);
                pasteSchematicManager.undo(p);
                p.sendMessage(cubeManager.getConfigDeActiveMessage());
                return;
            } else {
                File schematicsFolder = new File("plugins/WorldEdit/schematics");
                File schematic = new File("plugins/WorldEdit/schematics/" + nameOfPoint + ".schematic");
                // A path that resolves outside the schematics folder, such as one built from a
                // name with ../ in it, gets the same reply as a missing file.
                if (!isInsideFolder(schematicsFolder, schematic) || !schematic.exists()) {
                    p.sendMessage(ChatColor.RED + "Such a file does not exist!");
                    return;
                }
                // Pastes at once; the timer below also starts at delay 0, so it pastes again on
                // its first run. Clearing the history first means the undo before each paste
                // cannot revert the player's earlier WorldEdit edits.
                worldEditPlugin.getSession(p).clearHistory();
                pasteWithWorldEdit(p, pasteSchematicManager, schematic);
                p.sendMessage(cubeManager.getConfigActiveMessage());
                worldEditTask.put(p, new loadWorldEditTicks(p, pasteSchematicManager, schematic).runTaskTimer(Main.plugin, 0, ticks));
                worldEditActive.add(p);
            }

            return;
        }


        // Each entry is moved into the cache under the player's UUID, which paste and later
        // loadTicks runs read; iterator.remove empties the list as it goes.
        loaderDatas = cubeManager.getArrayListBlocksFromFile();

        for (Iterator<LoaderData> iterator = loaderDatas.iterator(); iterator.hasNext(); ) {
            LoaderData loaderData = iterator.next();
            CacheManager.addLoaderData(p.getUniqueId(), loaderData);
            iterator.remove();
        }

        p.sendMessage(cubeManager.getConfigActiveMessage());
        // First placement, recorded in loadTicks.blocks; the timer below starts at delay 0, so its
        // first run clears these blocks and pastes again.
        paste(cubeManager, loadTicks.blocks, p, CubeManager.getCardinalDirection(p));

        task = new loadTicks(p, nameOfPoint).runTaskTimer(Main.plugin, 0, ticks);
    }

    /**
     * Compares canonical paths, so .. and symbolic links are resolved first, and Path.startsWith
     * matches whole name elements, so a sibling folder such as schematics2 does not count as
     * inside. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Undoes the previous paste, then pastes the schematic at the player's exact position, rotated
     * by facing: W 0, N 90, E 180, S 270 degrees. For any other direction string only the undo
     * happens. Paste errors are printed and swallowed.
     */
    public static void pasteWithWorldEdit(Player p, PasteSchematicManager pasteSchematicManager, File saveFile) {
        Vector v = new Vector(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
        String currDir = CubeManager.getCardinalDirection(p);

        pasteSchematicManager.undo(p);
        if (currDir.equalsIgnoreCase("W")) {
            try {
                pasteSchematicManager.pasteSchematicOldWay(saveFile, v, true, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currDir.equalsIgnoreCase("N")) {
            try {
                pasteSchematicManager.pasteSchematicOldWay(saveFile, v, true, 90);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currDir.equalsIgnoreCase("E")) {
            try {
                pasteSchematicManager.pasteSchematicOldWay(saveFile, v, true, 180);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currDir.equalsIgnoreCase("S")) {
            try {
                pasteSchematicManager.pasteSchematicOldWay(saveFile, v, true, 270);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places each cached block relative to the player in the given direction, but only where the
     * target is air, so existing blocks are neither replaced nor recorded and regenerate later
     * clears only what was placed here. Null entries are skipped. With loadTicks.blocks, a
     * HashMultimap, a block recorded twice is kept once.
     */
    public static void paste(CubeManager cubeManager, Multimap<UUID, Block> blocks, Player p, String direction) {
        for (LoaderData loaderData : CacheManager.getLoaderDatas(p.getUniqueId())) {
            if (loaderData != null && cubeManager.getBlockRelative(p, direction, loaderData).getType() == Material.AIR) {
                cubeManager.createBlockRelative(p, direction, loaderData);
                blocks.put(p.getUniqueId(), cubeManager.getBlockRelative(p, direction, loaderData));

            }
        }
    }
}
