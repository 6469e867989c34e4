// Stand-in for Bukkit.
package org.bukkit.plugin;

public record PluginDescriptionFile(String getName) {
}
