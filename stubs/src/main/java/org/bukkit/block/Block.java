// Stand-in for the Bukkit server API (not the real server): one position of a world; equal when
// world and position are.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * A class holding only a position, unlike Bukkit's Block interface; type and data are read and
 * written through the World.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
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

    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public int getTypeId() {
        return world.getIdAndData(this)[0];
    }

    public byte getData() {
        return (byte) world.getIdAndData(this)[1];
    }

    public void setType(Material type) {
        world.setIdAndData(this, type.getId(), 0);
    }

    public void setData(byte data) {
        world.setIdAndData(this, getTypeId(), data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }
}
