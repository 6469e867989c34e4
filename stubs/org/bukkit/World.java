// Stand-in for Bukkit.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;

public class World {

    public final Map<List<Integer>, Material> types = new HashMap<>();
    public final Map<List<Integer>, String[]> signs = new HashMap<>();

    /**
     * Fixed; Bukkit reads each world's height.
     */
    public int getMaxHeight() { return 256; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
}
