package me.cyvirel.weloader.Commands;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.UUID;

import me.cyvirel.weloader.Managers.CacheManager;
import me.cyvirel.weloader.Managers.CubeManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Repeating task that clears and places a player's loaded blocks again each period, so the layout
 * follows where the player stands and faces.
 */
class loadTicks extends BukkitRunnable {

    private final Player p;
    private final String nameOfPoint;
    /**
     * Static and keyed by player UUID, shared by every task and by the toggle in Load; a
     * HashMultimap holds each block once per player.
     */
    public static Multimap<UUID, Block> blocks = HashMultimap.create();

    public loadTicks(Player p, String nameOfPoint) {
        this.p = p;
        this.nameOfPoint = nameOfPoint;
    }

    public static Collection<Block> getLoadedBlocks(UUID uuid) {
        return blocks.get(uuid);
    }

    public static void regenerate(Player p) {
        for (Block block : getLoadedBlocks(p.getUniqueId())) {
            block.setType(Material.AIR);
        }

    }

    public static void removeFromBlocks(UUID uuid) {
        if (blocks.containsKey(uuid)) {
            blocks.removeAll(uuid);
        }
    }

    @Override
    public void run() {
        // Once the cache no longer holds this player, or the player has left, the placed blocks
        // are cleared and the task stops.
        if (!CacheManager.loaderDataContains(this.p) || !this.p.isOnline()) {
            regenerate(this.p);
            this.cancel();
            return;
        }

        CubeManager cubeManager = new CubeManager(nameOfPoint);
        String direction = CubeManager.getCardinalDirection(this.p);
        // Cleared and forgotten before pasting so blocks from the previous position do not stay
        // behind, and later blocks placed there are left alone.
        regenerate(p);
        removeFromBlocks(p.getUniqueId());
        Load.paste(cubeManager, blocks, this.p, direction);
    }

}
