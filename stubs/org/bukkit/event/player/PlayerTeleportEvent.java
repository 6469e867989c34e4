// Stand-in for Bukkit.
package org.bukkit.event.player;

public interface PlayerTeleportEvent {
    enum TeleportCause { PLUGIN }
}
