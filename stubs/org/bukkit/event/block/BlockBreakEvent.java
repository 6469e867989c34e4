// Stand-in for Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Not cancellable here.
 */
public record BlockBreakEvent(Block getBlock, Player getPlayer) {
}
