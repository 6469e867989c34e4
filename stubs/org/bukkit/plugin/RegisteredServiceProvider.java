// Stand-in for Bukkit.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T getProvider) {
}
