// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.util.*;

/**
 * Top keys only, unlike Bukkit.
 */
public record FileConfiguration(Map<String, Object> values) {

    public String getString(String path) { return Objects.toString(values.get(path), null); }

    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }
}
