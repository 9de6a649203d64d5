/*
 * Handles /wl save: once both selection points are set, every non-air block in the cuboid between
 * them is appended to the shared list from CubeManager.getLoaderData() with its coordinates, type
 * id and data, and CubeManager writes that list to the named file. The shared list and the block
 * counter are reset after each attempt, so the next save starts empty.
 */
package me.cyvirel.weloader.Commands;

import java.io.IOException;

import me.cyvirel.weloader.LoaderData;
import me.cyvirel.weloader.Managers.CubeManager;
import me.cyvirel.weloader.Managers.Cuboid;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Save extends WeLoadCommand {
    /**
     * Count of non-air blocks in the current save, used only for the report and reset to 0 after
     * each attempt.
     */
    private int blocks;

    public Save() {
        super("Save a weload location (Remember to face the way you want the structure to face)", "<Name of File>", "save");
    }

    @Override
    public void onCommand(Player p, String[] args) {
        // If they are just using the command on its own with nothing else
        if (args.length == 0) {
            p.sendMessage(ChatColor.RED + "Wrong syntax. Use /wl save <Name of File>");
            return;
        }

        if (!(p.hasPermission("WELoader.use"))) {
            p.sendMessage(ChatColor.DARK_RED + "You do not have permission to use WELoader!");
            return;
        }

        String nameOfPoint = args[0];

        // Both points are needed; otherwise nothing is read or written.
        if (CubeManager.getPoint1(p) != null && CubeManager.getPoint2(p) != null) {
            Cuboid cuboid = new Cuboid(CubeManager.getPoint1(p), CubeManager.getPoint2(p));
            for (Block block : cuboid) {
                if (block.getType() != Material.AIR) {
                    CubeManager.getLoaderData().add(new LoaderData(block.getX(), block.getY(), block.getZ(), block.getTypeId(), block.getData()));
                    blocks++;
                }
            }

            CubeManager cubeManager = new CubeManager(nameOfPoint);

            // On an IOException the points stay set for another try; the steps below run either way.
            try {
                cubeManager.createFile(CubeManager.getLoaderData(), p);
                p.sendMessage(ChatColor.BLUE + "" + blocks + " solid blocks were selected and saved");
                p.sendMessage(ChatColor.GREEN + "Created the file: " + ChatColor.GRAY + nameOfPoint + ChatColor.GREEN + " in WELoader/files");
                // Points are cleared only after a successful write, so the next save needs new
                // points.
                CubeManager.setPoint1(p, null);
                CubeManager.setPoint2(p, null);
            } catch (IOException e) {
                e.printStackTrace();
                p.sendMessage(ChatColor.RED + "Could not create the file: " + ChatColor.GRAY + nameOfPoint);
            }

            this.blocks = 0;
            CubeManager.getLoaderData().clear();
        } else {
            p.sendMessage(ChatColor.RED + "Cannot save file when no points are selected! Use /wl point to set your locations first!");
        }
    }
}
