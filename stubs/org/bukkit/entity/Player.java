// Stand-in for Bukkit.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;

public class Player extends CommandSender {

    private final Server server;
    private Location location;
    private boolean sneaking;
    public final Set<String> permissions = new HashSet<>();

    public Player(Server server, String name, Location location) {
        super(name);
        this.server = server;
        this.location = location;
    }

    /**
     * Only the listed nodes count; there are no defaults or operator status, unlike Bukkit.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Fires no teleport event and ignores the cause.
     */
    public void teleport(Location location, PlayerTeleportEvent.TeleportCause cause) { this.location = location; }

    public void placeSign(Block block, String... lines) {
        block.setType(Material.SIGN);
        server.callEvent(new SignChangeEvent(block, this, lines));
        if (block.getType() == Material.SIGN) new Sign(block, lines).update();
    }

    public void rightClick(Block block) { server.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block)); }

    public void breakBlock(Block block) {
        server.callEvent(new BlockBreakEvent(block, this));
        block.setType(Material.AIR);
    }
}
