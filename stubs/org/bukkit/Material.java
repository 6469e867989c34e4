// Stand-in for Bukkit.
package org.bukkit;

public enum Material {
    AIR, STONE, SIGN;

    public boolean isOccluding() { return this == STONE; }
}
