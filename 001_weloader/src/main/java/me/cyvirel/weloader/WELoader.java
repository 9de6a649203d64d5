package me.cyvirel.weloader;

import java.util.ArrayList;

import me.cyvirel.weloader.Listeners.PlayerMove;
import me.cyvirel.weloader.commands.Weload;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class WELoader extends JavaPlugin implements Listener
{	
	public static ArrayList<String> active = new ArrayList<String>();
	ArrayList<String> moveActive = new ArrayList<String>();
	String schematicName;
	int ticks;
	BukkitTask taskName;
	/**
	 * Set in onEnable so command code can schedule tasks on this instance. It stays null until
	 * then.
	 */
	public static WELoader plugin = null;
	
	public void onDisable(){
		// Writes config.yml from the jar only if the file does not already exist.
		saveDefaultConfig();
	}

	public void onEnable()
	{		
		plugin = this;
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(this, this);
		this.getCommand("weload").setExecutor(new Weload());
		registerEvents(this, new PlayerMove());
		
		
	}
	public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
}
