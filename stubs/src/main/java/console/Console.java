// Stand-in for the host server (not a real Minecraft server): enables the WorldEdit stand-in and
// then the plug-in, and reads lines of input:
//   NAME /command args      runs a command as player NAME (made on first use at 0 64 0, yaw 0)
//   NAME move X Y Z YAW     moves NAME there, then fires PlayerMoveEvent
//   NAME deop               takes NAME's permissions away
//   NAME nick DISPLAYNAME   sets NAME's display name
//   NAME quit               NAME leaves; the name's next line makes a new player
//   set X Y Z ID[:DATA]     sets a block
//   tick N                  lets N ticks pass
//   blocks                  prints each non-air block as "X Y Z ID:DATA"
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private final Server server;
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    /** By label, aliases included. */
    private final Map<String, Command> commands = new HashMap<>();

    public Console(PrintStream out) {
        server = new Server(out);
        Bukkit.setServer(server);
    }

    /** Enables WorldEdit, then the plug-in whose plugin.yml the loader holds. */
    @SuppressWarnings("unchecked")
    public void start(ClassLoader loader) throws Exception {
        WorldEditPlugin worldEdit = new WorldEditPlugin();
        worldEdit.init("WorldEdit", Collections.emptyList());
        server.getPluginManager().enablePlugin(worldEdit);

        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        plugin.init((String) description.get("name"), declared.keySet());
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Command command = plugin.getCommand(entry.getKey());
            commands.put(entry.getKey().toLowerCase(), command);
            if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
                for (String alias : (List<String>) entry.getValue().get("aliases")) {
                    commands.put(alias.toLowerCase(), command);
                }
            }
        }
        server.getPluginManager().enablePlugin(plugin);
    }

    public void stop() {
        server.getPluginManager().disablePlugins();
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("set") && words.length == 5) {
            String[] idAndData = words[4].split(":");
            Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            block.setType(Material.getMaterial(Integer.parseInt(idAndData[0])));
            block.setData(Byte.parseByte(idAndData.length > 1 ? idAndData[1] : "0"));
        } else if (words[0].equals("tick") && words.length == 2) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                server.getScheduler().tick();
            }
        } else if (words[0].equals("blocks")) {
            world.getBlocks().entrySet().stream()
                    .sorted(Comparator.comparing((Map.Entry<Block, int[]> e) -> e.getKey().getX())
                            .thenComparing(e -> e.getKey().getY()).thenComparing(e -> e.getKey().getZ()))
                    .forEach(e -> server.out.println(e.getKey().getX() + " " + e.getKey().getY() + " " + e.getKey().getZ()
                            + " " + e.getValue()[0] + ":" + e.getValue()[1]));
        } else if (words.length >= 2 && words[1].startsWith("/")) {
            Player player = player(words[0]);
            String label = words[1].substring(1);
            Command command = commands.get(label.toLowerCase());
            if (command == null) {
                server.out.println("Unknown command: /" + label);
            } else {
                command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else if (words.length == 6 && words[1].equals("move")) {
            Player player = player(words[0]);
            Location from = player.getLocation();
            Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            to.setYaw(Float.parseFloat(words[5]));
            // As on a server, the player is still at the old place while the event runs.
            server.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
            player.teleport(to);
        } else if (words.length == 2 && words[1].equals("deop")) {
            player(words[0]).setOp(false);
        } else if (words.length == 3 && words[1].equals("nick")) {
            player(words[0]).setDisplayName(words[2]);
        } else if (words.length == 2 && words[1].equals("quit")) {
            player(words[0]).kickPlayer("Quit");
            players.remove(words[0]);
        } else {
            server.out.println("Unknown input: " + line);
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0)));
    }

    /** Started with the plug-in jar's path; runs the lines of standard input, then stops. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        console.start(loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                console.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        console.stop();
    }
}
