// Stand-in for Bukkit.
package org.bukkit.block;

public record Sign(Block block, String[] getLines) implements BlockState {

    public String getLine(int index) { return getLines[index]; }

    public void setLine(int index, String line) { getLines[index] = line; }

    /**
     * Void here; Bukkit returns boolean.
     */
    public void update() { block.world().signs.put(block.key(), getLines.clone()); }
}
