// Stand-in for WorldEdit (not the real plug-in): reads an MCEdit schematic, gzip NBT with Width, Height,
// Length, Blocks, Data and WEOffsetX/Y/Z; block (x, y, z) is at index (y * Length + z) * Width + x
// and is pasted at the paste point plus the offset plus (x, y, z).
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.world.registry.WorldData;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class ClipboardReader {
    private final InputStream in;

    public ClipboardReader(InputStream in) {
        this.in = in;
    }

    public Clipboard read(WorldData worldData) throws IOException {
        CompoundBinaryTag tag = BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP);
        int width = tag.getShort("Width");
        int height = tag.getShort("Height");
        int length = tag.getShort("Length");
        byte[] ids = tag.getByteArray("Blocks");
        byte[] data = tag.getByteArray("Data");
        if (ids.length != width * height * length || data.length != ids.length) {
            throw new IOException("The schematic's blocks do not fill its size");
        }
        int offsetX = tag.getInt("WEOffsetX");
        int offsetY = tag.getInt("WEOffsetY");
        int offsetZ = tag.getInt("WEOffsetZ");
        List<int[]> blocks = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++) {
                    int index = (y * length + z) * width + x;
                    blocks.add(new int[] {x + offsetX, y + offsetY, z + offsetZ, ids[index] & 0xFF, data[index] & 0xF});
                }
            }
        }
        return new Clipboard(new Vector(-offsetX, -offsetY, -offsetZ), blocks);
    }
}
