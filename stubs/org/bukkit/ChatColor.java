// Stand-in for Bukkit.
package org.bukkit;

public interface ChatColor {
    String GREEN = "\u00a7a", RED = "\u00a7c", GRAY = "\u00a77";
}
