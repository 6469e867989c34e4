// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private Server server;
    private String name;
    private Path configFile;
    private FileConfiguration config;

    public void init(Server server, String name) {
        this.server = server;
        this.name = name;
        configFile = Path.of("plugins", name, "config.yml");
    }

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() { return server; }

    /**
     * Returns the plugin itself, not a description file.
     */
    public JavaPlugin getDescription() { return this; }

    public String getName() { return name; }

    public void saveDefaultConfig() {
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (Files.notExists(configFile)) Files.copy(in, Files.createDirectories(configFile.getParent()).resolve("config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null)
            try (InputStream in = Files.exists(configFile) ? Files.newInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        return config;
    }
}
