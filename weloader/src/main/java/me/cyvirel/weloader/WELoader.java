/*
 * Bukkit plugin that keeps a WorldEdit schematic pasted at a player, either re-pasted every given
 * number of ticks (timed mode, names in active) or re-pasted when the player enters a new block
 * (move mode, names in moveActive). onCommand puts a player into one mode, clears their WorldEdit
 * history and records the schematic name. Timed mode then runs a TimedSchematicTask, while move
 * mode is driven by onPlayerMove. Both modes undo the previous paste before pasting again. Running
 * /weload with no arguments takes the player out of whichever mode they are in.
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
import java.util.ArrayList;

import me.cyvirel.weloader.Listeners.PlayerMove;
import me.cyvirel.weloader.commands.Weload;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class WELoader extends JavaPlugin implements Listener {	
	/**
	 * Static because TimedSchematicTask reads it on every run; removing a name stops that player's
	 * timer task on its next run.
	 */
	public static ArrayList<String> active = new ArrayList<String>();
	/**
	 * Names in move mode; onPlayerMove only reacts to these players, and /weload with no arguments
	 * removes them.
	 */
	ArrayList<String> moveActive = new ArrayList<String>();
	/**
	 * One field for all players, set by the latest weload command; onPlayerMove builds every
	 * move-mode path from it.
	 */
	String schematicName;
	int ticks;
	BukkitTask task;
	/**
	 * Set in onEnable and null before that.
	 */
	public static WELoader plugin = null;
	
	@Override
	public void onDisable() {
		// saveDefaultConfig writes the bundled config.yml only when none exists, so settings in
		// memory are not saved here.
		saveDefaultConfig();
	}
	
	public void onEnable() {
		plugin = this;
		PluginManager pm = Bukkit.getServer().getPluginManager();
	    // Registers this class so its onPlayerMove handler receives events.
	    pm.registerEvents(this, this);
		this.getCommand("weload").setExecutor(new Weload());
		registerEvents(this, new PlayerMove());
		saveDefaultConfig();	
	}
	
	public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		//Config Reload
		if (cmd.getName().equalsIgnoreCase("wreload")) {
			if(sender.hasPermission("weloader.wreload")) {
				reloadConfig(); // Reloads the config
				sender.sendMessage(ChatColor.GREEN + "Sucessfuly reloaded the config!");
			} else {
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this!");
				return true;
			}
		}
		
		//Schematic Loader
		if (cmd.getName().equalsIgnoreCase("weload")) {
			final WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
            if (!(sender instanceof Player)) {
            	sender.sendMessage(ChatColor.RED + "Only players can use this command!");
            	return true;
            }
            Player p = (Player) sender;
            
            if(!p.hasPermission("weloader.weload")) {
            	p.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this!");
				return true;
            }

            LocalPlayer lp = worldEditPlugin.wrapCommandSender(sender);

            // Argument count picks the mode: "/weload" deactivates, "/weload house 20" starts
            // timed mode at 20 ticks, and "/weload house" or any count other than 2 starts move
            // mode.
            if (args.length == 0) {
            	//Deactivate a running schematic, otherwise show usage
                if (active.contains(sender.getName())) {
                    active.remove(p.getName());
                    // The regex turns "&" colour codes 0-9 and a-f into section-sign codes, e.g.
                    // "&cOff" becomes "§cOff"; capital letters are left unchanged.
                    p.sendMessage(getConfig().getString("WELoader.Deactivated").replaceAll("(&([a-f0-9]))", "§$2"));
                    return true;
                } else if (moveActive.contains(sender.getName())) {
                	moveActive.remove(p.getName());
                	// Move mode has no task to clean up after itself, so its last paste is undone
                	// here straight away.
                	worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
                	p.sendMessage(getConfig().getString("WELoader.Deactivated").replaceAll("(&([a-f0-9]))", "§$2"));
                	return true;
                } else {
                	p.sendMessage(ChatColor.RED + "Wrong Syntax! Correct usage: /weload <schematic> <OPTIONAL: ticks>");
                	return true;
                }
            } else if (args.length != 2) {
            	//Move Schematic
            	File schem = new File("plugins/WorldEdit/schematics/" + args[0] + ".schematic");
            	if (!isInSchematicFolder(schem) || !schem.exists()) {
            		p.sendMessage(ChatColor.DARK_RED + "No such schematic exists!");
            		return true;
            	}
            	// A player already in either mode is refused, as in timed mode.
            	if (active.contains(p.getName()) || moveActive.contains(p.getName())) {
            		p.sendMessage(ChatColor.RED + "You already have a WELoader Schmeatic loaded!");
            		return true;
            	}
            	schematicName = args[0];
            	
            	// With an empty history, the first undo in onPlayerMove has nothing to revert.
            	worldEditPlugin.getSession(p).clearHistory();
            	moveActive.add(p.getName());
                p.sendMessage(getConfig().getString("WELoader.Activated").replaceAll("(&([a-f0-9]))", "§$2"));
                return true;
            } else {
            	//Timed Schematic
            	if (!isInSchematicFolder(new File("plugins/WorldEdit/schematics/" + args[0] + ".schematic"))) {
            		p.sendMessage(ChatColor.DARK_RED + "No such schematic exists!");
            		return true;
            	}
            	schematicName = args[0];
            }
            
            // Reached only with exactly two arguments, since every other branch returns, and true
            // only when the player is in neither mode.
            if (!(!active.isEmpty() && active.contains(p.getName())) && !(!moveActive.isEmpty() && moveActive.contains(p.getName()))) {
            	File schematic = new File("plugins/WorldEdit/schematics/" + schematicName + ".schematic");
                try {
                	// args[1] always exists here; a value such as "fast" ends the command with a
                	// message and leaves the player in neither mode.
                	ticks = Integer.parseInt(args[1]);
                }catch(NumberFormatException e) {
                    p.sendMessage(ChatColor.RED + "That is not a number!");
                    return true;
                }

                if (!schematic.exists() || schematic == null) {
                    p.sendMessage(ChatColor.DARK_RED + "No such schematic exists!");
                    return true;
                }
                // The same TerrainManager is reused by the task for every paste.
                TerrainManager tm = new TerrainManager(worldEditPlugin, p);

                // As for move mode, the undo before each timed paste then cannot revert earlier edits.
                worldEditPlugin.getSession(p).clearHistory();
                active.add(sender.getName());
                p.sendMessage(getConfig().getString("WELoader.Activated").replaceAll("(&([a-f0-9]))", "§$2"));
                
                // Delay 0, so the first paste happens at once and then every ticks ticks. task
                // holds only the most recently started task.
                task = new TimedSchematicTask(this, worldEditPlugin, p, schematic, lp, tm).runTaskTimer(this, 0, ticks);
            } else {
                p.sendMessage(ChatColor.RED + "You already have a WELoader Schmeatic loaded!");
                return true;
            }
        }
		
		return true;
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (moveActive.contains(p.getName())) 
	    {
			// Only a change of block coordinates triggers a paste, so turning on the spot or
			// moving within a block (x 10.2 to 10.8) does nothing.
			if ((e.getFrom().getBlockX() != e.getTo().getBlockX())
					|| (e.getFrom().getBlockY() != e.getTo().getBlockY())
					|| (e.getFrom().getBlockZ() != e.getTo().getBlockZ())) {
				Vector v = new Vector(e.getTo().getX(), e.getTo().getY(), e.getTo().getZ());
				File schem = new File("plugins/WorldEdit/schematics/" + schematicName + ".schematic");
				LocalPlayer localPlayer = getLocalPlayer(p);
				// Undoing before pasting leaves only one copy in the world; if the paste below
				// fails, the player is left with none.
				undo(p, localPlayer);
				try {
					// Maps yaw to a facing, e.g. yaw 90 gives 0 (unrotated) and yaw 0 gives 270.
					// Results from 293 to 359 are also nearest 0.
					int degrees = ((Math.round(e.getTo().getYaw()) + 270) % 360);
					// Ranges: 0 to 22 and 293 to 359 unrotated, 23 to 112 is 90, 113 to 202 is
					// 180, and 203 to 292 is 270.
					if (degrees <= 22 || degrees > 292) {
						schematic(schem, v, p);
					} else if (degrees <= 112) {
						schematic90(schem, v, p);
					} else if (degrees <= 202) {
						schematic180(schem, v, p);
					} else if (degrees <= 292) {
						schematic270(schem, v, p);
					}
				} catch (FilenameException ex) {
					ex.printStackTrace();
				} catch (DataException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (MaxChangedBlocksException ex) {
					ex.printStackTrace();
				} catch (EmptyClipboardException ex) {
					ex.printStackTrace();
				}
			}
	    }
	}
	
	/**
	 * Canonical paths resolve ".." and links, so "/weload ../config" maps outside the folder and
	 * is rejected; the separator appended to base stops a sibling such as "schematics2" from
	 * matching by prefix. An IOException counts as outside.
	 */
	private boolean isInSchematicFolder(File f) {
		try {
			String base = new File("plugins/WorldEdit/schematics").getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Looks WorldEdit up on every call rather than keeping a reference.
	 */
	public LocalPlayer getLocalPlayer(CommandSender sender) {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        return worldEditPlugin.wrapCommandSender(sender);
	}
	
	public void undo(Player p, LocalPlayer lp) {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
    	worldEditPlugin.getSession(p).undo(worldEditPlugin.getSession(p).getBlockBag(lp), lp);
	}
	
	/**
	 * All four schematic methods build a fresh TerrainManager for each paste and differ only in
	 * the rotation method they call.
	 */
	public void schematic(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
    	tm.loadSchematic(f, v);
	}
	
	public void schematic90(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
    	tm.load90Schematic(f, v);
	}
	
	public void schematic180(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
    	tm.load180Schematic(f, v);
	}
	
	public void schematic270(File f, Vector v, Player p) throws FilenameException, DataException, IOException, MaxChangedBlocksException, EmptyClipboardException {
		WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		TerrainManager tm = new TerrainManager(worldEditPlugin, p);
    	tm.load270Schematic(f, v);
	}
}
