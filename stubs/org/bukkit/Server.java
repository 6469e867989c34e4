// Stand-in for a Bukkit server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.event.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private Economy economy;
    private final CommandSender console = new CommandSender("Server");

    public Economy addVault() {
        plugins.put("Vault", new JavaPlugin());
        return economy = new Economy();
    }

    public void loadPlugin() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, description.get("name"));
        plugins.put(description.get("name"), plugin);
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    public CommandSender getConsoleSender() { return console; }

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    /**
     * Only calls onDisable; unlike Bukkit, the plugin's listeners stay registered and keep getting
     * events.
     */
    public void disablePlugin(JavaPlugin plugin) { plugin.onDisable(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return economy == null ? null : new RegisteredServiceProvider<>(service.cast(economy));
    }

    /**
     * Ignores priorities and ignoreCancelled, calling every matching handler in reflection order.
     */
    public void callEvent(Object event) {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
    }
}
