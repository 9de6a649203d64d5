package me.cyvirel.weloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import console.Console;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Before;

/**
 * Starts the console's server with this plug-in in an empty plugins folder for each test.
 */
public abstract class ServerTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Console console;

    @Before
    public void start() throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> paths = Files.walk(new File("plugins").toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        console = new Console(new PrintStream(out, true, StandardCharsets.UTF_8));
        console.start(getClass().getClassLoader());
    }

    /** Runs the console lines and returns what they printed. */
    protected String run(String... lines) {
        out.reset();
        for (String line : lines) {
            console.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    protected static void write(String path, String text) throws IOException {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a schematic of stone at x + 1 and planks with data 2 at x + 2 from the paste point.
     */
    protected static File writeSchematic(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        CompoundBinaryTag tag = CompoundBinaryTag.builder()
                .putShort("Width", (short) 2).putShort("Height", (short) 1).putShort("Length", (short) 1)
                .putByteArray("Blocks", new byte[] {1, 5}).putByteArray("Data", new byte[] {0, 2})
                .putInt("WEOffsetX", 1).putInt("WEOffsetY", 0).putInt("WEOffsetZ", 0)
                .build();
        BinaryTagIO.writer().write(tag, file.toPath(), BinaryTagIO.Compression.GZIP);
        return file;
    }

    /**
     * Makes a WorldEdit edit of one block for player NAME, in a world of its own, and returns that
     * world.
     */
    protected static World worldEditEdit(String name) throws Exception {
        WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        World world = new World();
        Player player = new Player(name, new Location(world, 0, 64, 0));
        LocalSession session = worldEdit.getSession(player);
        EditSession edit = session.createEditSession(worldEdit.wrapPlayer(player));
        edit.setBlock(0, 64, 0, 4, 0);
        session.remember(edit);
        return world;
    }
}
