package me.cyvirel.weloader.Managers;

import java.util.Arrays;
import java.util.List;

import me.cyvirel.weloader.Commands.Delete;
import me.cyvirel.weloader.Commands.Load;
import me.cyvirel.weloader.Commands.Point;
import me.cyvirel.weloader.Commands.Save;
import me.cyvirel.weloader.Commands.WeLoadCommand;
import me.cyvirel.weloader.commands.Weload;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /weload: a first argument naming a subcommand runs it with the rest of the arguments;
 * anything else is the schematic preview.
 */
public class CommandManager implements CommandExecutor {
    // One instance each, as Load keeps its tasks between calls.
    private final List<WeLoadCommand> commands = Arrays.asList(new Point(), new Delete(), new Save(), new Load());
    private final Weload weload = new Weload();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (args.length > 0) {
            for (WeLoadCommand command : commands) {
                if (command.getName().equalsIgnoreCase(args[0])) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(ChatColor.RED + "Only players can use this command!");
                        return true;
                    }
                    command.onCommand((Player) sender, Arrays.copyOfRange(args, 1, args.length));
                    return true;
                }
            }
        }
        return weload.onCommand(sender, cmd, commandLabel, args);
    }
}
