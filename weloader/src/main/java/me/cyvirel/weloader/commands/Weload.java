/*
 * Handles /weload, which starts or stops a schematic preview that follows the player. Two static
 * lists record who has one: moveActive for move mode, redrawn by PlayerMove on each block crossed,
 * and active for tick mode, redrawn by a scheduled schematicLoad task every given number of ticks.
 * The schematic name is a single static field read by both redrawers. Starting either mode clears
 * the player's WorldEdit history, and stopping it removes the player from the list and undoes the
 * last paste.
 */
package me.cyvirel.weloader.commands;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.cyvirel.weloader.TerrainManager;
import me.cyvirel.weloader.WELoader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitTask;

public class Weload implements CommandExecutor, Listener {
	public static ArrayList<String> active = new ArrayList<String>();
	public static ArrayList<String> moveActive = new ArrayList<String>();
	public static String schematicName;
	/**
	 * Period for the tick-mode task. Like task, it is kept on the executor and overwritten by each
	 * tick-mode start.
	 */
	int ticks;
	BukkitTask task;
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Any other command name returns false, which Bukkit treats as not handled.
		if(cmd.getName().equalsIgnoreCase("weload")){
			WorldEditPlugin worldEditPlugin = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(!p.hasPermission("weloader.weload")){
				p.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this!");
				return true;
			}
			LocalPlayer lp = worldEditPlugin.wrapCommandSender(sender);
			// With no arguments the command only stops a running preview, checking tick mode
			// before move mode. With none running it shows the usage.
			if(args.length == 0){
				if(active.contains(p.getName())){
					active.remove(p.getName());
					worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
					sender.sendMessage(ChatColor.GREEN + "The schematic has been undone!");
					return true;
				}
				if(moveActive.contains(p.getName())){
					moveActive.remove(p.getName());
					worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
					sender.sendMessage(ChatColor.GREEN + "The schematic has been undone!");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "Wrong syntax! Correct: /weload <schematic name> <Optional: ticks>");
				return true;
			}else{
				// Set before any check, so even a stop or a refused start changes the name that
				// all previews read.
				schematicName = args[0];
				// One argument, or three or more, toggles move mode: it stops a preview of either
				// mode if one runs, else starts move mode. The file is not checked here, only
				// later by PlayerMove on each move.
				if(args.length != 2){
					if(active.contains(p.getName())){
						active.remove(p.getName());
						worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
						sender.sendMessage(ChatColor.GREEN + "The schematic has been undone!");
						return true;
					}
					if(moveActive.contains(p.getName())){
						moveActive.remove(p.getName());
						worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
						sender.sendMessage(ChatColor.GREEN + "The schematic has been undone!");
						return true;
					}
					worldEditPlugin.getSession(p).clearHistory();
					moveActive.add(p.getName());
					p.sendMessage(ChatColor.GREEN + "The schematic has been loaded without any ticks!");
					return true;
				}
				// Tick mode is refused while this player has a tick-mode preview.
				if((!active.isEmpty()) && (active.contains(p.getName()))){
					p.sendMessage(ChatColor.RED + "You already have a WELoader Schmeatic loaded!");
					return true;
				}
				// Also refused while a move-mode preview runs; the player stops it first with
				// /weload.
				if((!moveActive.isEmpty()) && (moveActive.contains(p.getName()))){
					p.sendMessage(ChatColor.RED + "You already have a WELoader Schmeatic loaded!");
					return true;
				}
				File schematic = new File("plugins/WorldEdit/schematics/" + schematicName + ".schematic");
				try{
					ticks = Integer.parseInt(args[1]);
				}catch(NumberFormatException ex){
					p.sendMessage(ChatColor.RED + "That is not a number!");
					return true;
				}
				// Same canonical-path test as in PlayerMove, so names containing "../" cannot
				// reach files outside the schematics folder.
				if(!isInSchematicsFolder(schematic) || !schematic.exists()){
					p.sendMessage(ChatColor.DARK_RED + "No such schematic exists!");
					return true;
				}
				TerrainManager tm = new TerrainManager(worldEditPlugin, p);
				// As for move mode, the undo before each tick paste then cannot revert earlier edits.
				worldEditPlugin.getSession(p).clearHistory();
				active.add(sender.getName());
				p.sendMessage(ChatColor.GREEN + "You loaded the schematic with ticks!");
				// Starts at delay 0 and repeats every ticks ticks, so "/weload house 20" repastes
				// about once a second at 20 ticks per second. The task ends itself once the player
				// leaves active.
				task = new schematicLoad(WELoader.plugin, worldEditPlugin, p, schematic, lp, tm).runTaskTimer(WELoader.plugin, 0L, ticks);
				return true;
			}
		}
		return false;
	}
	private static boolean isInSchematicsFolder(File file) {
		try {
			String base = new File("plugins/WorldEdit/schematics").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException ex) {
			return false;
		}
	}
}
