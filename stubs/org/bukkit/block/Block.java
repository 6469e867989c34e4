// Stand-in for Bukkit.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int getX, int getY, int getZ) {

    List<Integer> key() { return List.of(getX, getY, getZ); }

    public Material getType() { return world.types.getOrDefault(key(), Material.AIR); }

    public void setType(Material type) {
        world.types.put(key(), type);
        world.signs.put(key(), new String[] {"", "", "", ""});
    }

    public BlockState getState() { return getType() == Material.SIGN ? new Sign(this, world.signs.get(key()).clone()) : new BlockState() {}; }

    public Block getRelative(int dx, int dy, int dz) { return new Block(world, getX + dx, getY + dy, getZ + dz); }

    public Block getRelative(BlockFace face) { return getRelative(0, face == BlockFace.UP ? 1 : -1, 0); }

    /**
     * Drops no items, unlike Bukkit's breakNaturally.
     */
    public void breakNaturally() { setType(Material.AIR); }
}
