package me.cyvirel.weloader.Commands;

import org.bukkit.entity.Player;

/**
 * A /wl subcommand; CommandManager runs the one whose name is the first argument.
 */
public abstract class WeLoadCommand {
    private final String name;

    public WeLoadCommand(String description, String usage, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void onCommand(Player p, String[] args);
}
