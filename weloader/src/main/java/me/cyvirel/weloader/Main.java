package me.cyvirel.weloader;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import me.cyvirel.weloader.Managers.CommandManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Plugin entry point: enables WELoader first, then registers the /Weload executor and writes the
 * default config.
 */
public class Main extends WELoader {
    public static Main plugin;

    @Override
    public void onEnable() {
        // Sets WELoader.plugin, registers PlayerMove and leaves /wreload to WELoader.onCommand.
        super.onEnable();
        // Set first so static code such as the load tasks can reach the plugin instance through
        // Main.plugin.
        Main.plugin = this;

        this.getCommand("Weload").setExecutor(new CommandManager());

        this.saveDefaultConfig();

        WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        // Only logs; enabling continues whether or not WorldEdit is found.
        if (worldEditPlugin == null || !worldEditPlugin.isEnabled()) {
            this.getLogger().info("WorldEdit is not present! Please do not set useWorldEdit to true in the config!");
        }
    }

    /**
     * With no listeners passed, the loop does nothing.
     */
    public static void registerEvents(Plugin plugin, Listener...listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
}
