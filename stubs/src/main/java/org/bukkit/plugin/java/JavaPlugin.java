// Stand-in for the Bukkit server API (not the real server): a plug-in with its plugin.yml commands
// and its config in plugins/<name>/config.yml, whose missing keys come from the jar's config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private String name;
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the console before enabling, with plugin.yml's name and command names. */
    public final void init(String name, Collection<String> commandNames) {
        this.name = name;
        for (String command : commandNames) {
            commands.put(command.toLowerCase(), new Command(command, this));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public File getDataFolder() {
        return new File("plugins", name);
    }

    /**
     * Unlike Bukkit's plug-in logger, this plain named logger adds no [name] prefix to messages.
     */
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            // A jar without config.yml leaves in null and fails inside Files.copy; Bukkit's
            // saveDefaultConfig throws IllegalArgumentException for a missing resource instead.
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                getDataFolder().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void reloadConfig() {
        Yaml yaml = new Yaml();
        Map<String, Object> values = new HashMap<>();
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                Map<String, Object> read = yaml.load(in);
                if (read != null) {
                    values = read;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> defaults = yaml.load(getClass().getClassLoader().getResourceAsStream("config.yml"));
        config = new FileConfiguration(values, defaults);
    }
}
