/*
 * Handles /wl reset: once the player holds WELoader.use, it clears both stored selection points
 * through CubeManager and confirms in green.
 */
package me.cyvirel.weloader.Commands;

import me.cyvirel.weloader.Managers.CubeManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Delete extends WeLoadCommand {
    public Delete() {
        super("Reset your selected points", "", "reset");
    }

    @Override
    public void onCommand(Player p, String[] args) {
        // Without WELoader.use the points stay unchanged.
        if (!(p.hasPermission("WELoader.use"))) {
            p.sendMessage(ChatColor.DARK_RED + "You do not have permission to use WELoader!");
            return;
        }

        // Clearing both lets the next /wl point start again at the first point.
        CubeManager.setPoint1(p, null);
        CubeManager.setPoint2(p, null);
        p.sendMessage(ChatColor.GREEN + "Points 1 & 2 were reset!");
    }
}
