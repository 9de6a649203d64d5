package me.cyvirel.weloader;

import org.bukkit.entity.Player;

/**
 * One saved block: its place, numeric id and data byte. In a .loader file the place is the offset
 * from the saving player's block, written as "x y z id data".
 */
public class LoaderData {
    private final int x;
    private final int y;
    private final int z;
    private final int blockId;
    private final byte blockData;

    public LoaderData(int x, int y, int z, int blockId, byte blockData) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.blockId = blockId;
        this.blockData = blockData;
    }

    public String toString(Player p) {
        return (x - p.getLocation().getBlockX()) + " " + (y - p.getLocation().getBlockY()) + " " + (z - p.getLocation().getBlockZ()) + " " + blockId + " " + blockData;
    }

    public static LoaderData fromString(String line) {
        String[] parts = line.trim().split(" ");
        return new LoaderData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Byte.parseByte(parts[4]));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getBlockId() {
        return blockId;
    }

    public byte getBlockData() {
        return blockData;
    }
}
