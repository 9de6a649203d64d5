// Stand-in for the Bukkit server API (not the real server): a block type is its numeric id.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Material {
    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    public static final Material AIR = getMaterial(0);

    private final int id;

    private Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        return BY_ID.computeIfAbsent(id, Material::new);
    }

    public int getId() {
        return id;
    }
}
