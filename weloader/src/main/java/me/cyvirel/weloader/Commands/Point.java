/*
 * Handles /wl point, which records the player's current location as a selection corner in
 * CubeManager after the WELoader.use check, filling point 1 before point 2.
 */
package me.cyvirel.weloader.Commands;

import me.cyvirel.weloader.Managers.CubeManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Point extends WeLoadCommand {
    public Point() {
        super("Set a weload point", "", "point");
    }

    @Override
    public void onCommand(Player p, String[] args) {
        if (!(p.hasPermission("WELoader.use"))) {
            p.sendMessage(ChatColor.DARK_RED + "You do not have permission to use WELoader!");
            return;
        }

        // The first call sets point 1, the next sets point 2; once both are set, further calls
        // only remind the player until the points are reset.
        if (CubeManager.getPoint1(p) == null || CubeManager.getPoint2(p) == null) {
            // Reached when at least one point is null; a set point 1 means point 2 is the missing
            // one, so that is filled here.
            if (CubeManager.getPoint1(p) != null) {
                CubeManager.setPoint2(p, p.getLocation());
                p.sendMessage(ChatColor.GREEN + "Second point was set!");
                p.sendMessage(ChatColor.BLUE + "Do /wl save to save the schematic where you are standing (Remember to face the way you want it to look) or /wl reset to remove it!");
            } else {
                CubeManager.setPoint1(p, p.getLocation());
                p.sendMessage(ChatColor.GREEN + "First point was set!");
            }
        } else {
            // Both points stay as they are; only /wl reset or a successful /wl save clears them.
            p.sendMessage(ChatColor.RED + "Both points are already set!");
            p.sendMessage(ChatColor.BLUE + "Do /wl save to save the schematic where you are standing (Remember to face the way you want it to look) or /wl reset to remove it!");
        }
    }
}
