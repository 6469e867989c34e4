package eu.peldatec.simplesignelevators;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleSignElevators extends JavaPlugin implements Listener {

    /**
     * Set once by setupEconomy; it stays null only if enabling stopped early, and in that case the
     * listener is never registered.
     */
    private static Economy econ = null;

    public void onEnable() {
        // Checked before saving the config and registering events, so onSignChange never runs
        // without an economy provider.
        if (!setupEconomy()) {
            System.out.println(String.format(
                    "[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        saveDefaultConfig();

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getConsoleSender().sendMessage(getConfig().getString("enabled-message"));
    }

    public void onDisable() {
        getServer().getConsoleSender().sendMessage(getConfig().getString("disabled-message"));
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (e.getClickedBlock().getState() instanceof Sign) {
                if (((Sign) e.getClickedBlock().getState()).getLine(0).equalsIgnoreCase(getConfig().getString("sign-text"))) {
                    if (!player.hasPermission("simplesignelevators.use")) {
                        player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.RED + getConfig().getString("error-use"));
                        return;
                    }

                    if (!((Sign) e.getClickedBlock().getState()).getLine(3).equals(player.getName())) {
                        if (!player.hasPermission("simplesignelevators.use.others")) {
                            player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.RED + getConfig().getString("error-use-other"));
                            return;
                        }
                    }

                    Sign elevSign = (Sign) e.getClickedBlock().getState();

                    if (elevSign.getLine(player.isSneaking() ? 2 : 1).equals("0")) return;

                    Location teleportLocation = player.getLocation();

                    if (player.isSneaking())
                        teleportLocation.subtract(0, Double.parseDouble(elevSign.getLine(2)), 0);
                    else
                        teleportLocation.add(0, Double.parseDouble(elevSign.getLine(1)), 0);

                    // Refused unless the block under the destination occludes and both the feet
                    // and head blocks do not.
                    if (!(isSafeLocation(teleportLocation))) {
                        player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.RED + getConfig().getString("error-unsafe-destination"));
                        return;
                    }

                    player.teleport(teleportLocation, PlayerTeleportEvent.TeleportCause.PLUGIN);
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onSignChange(SignChangeEvent e) {
        Player player = e.getPlayer();

        if (e.getLine(0).equalsIgnoreCase(getConfig().getString("sign-text"))) {

            if (!player.hasPermission("simplesignelevators.create")) {
                player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.RED + getConfig().getString("error-create"));
                e.getBlock().breakNaturally();
                return;
            }

            // Charging happens before the sign is linked; if the balance is short or the
            // withdrawal fails, the sign block is dropped and nothing else changes.
            if (!player.hasPermission("simplesignelevators.create.free") && getConfig().getInt("elevator-price") > 0) {
                if(econ.getBalance(player) < getConfig().getInt("elevator-price") || !econ.withdrawPlayer(player, getConfig().getInt("elevator-price")).transactionSuccess()) {
                    player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.RED + getConfig().getString("error-money"));
                        e.getBlock().breakNaturally();
                        return;
                }
            }

            if (!(e.getLine(3).contains(player.getName()))) {
                if(e.getLine(3).equals("") || !(player.hasPermission("simplesignelevators.create.others")))
                    e.setLine(3, player.getName());
            }

            updateElevators(e.getBlock(), e.getPlayer(), true);

            e.setLine(1, (nearestElevator(e.getBlock(), e.getBlock().getY(), true, true)) + "");
            e.setLine(2, (nearestElevator(e.getBlock(), e.getBlock().getY(), true, false)) + "");

            player.sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.GRAY + getConfig().getString("message-created")
                    + (!player.hasPermission("simplesignelevators.create.free") && getConfig().getInt("elevator-price") > 0 ? " " + getConfig().getInt("elevator-price") + getConfig().getString("message-deducted") : ""));

        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        if (!(e.getBlock().getState() instanceof Sign)) return;

        if (((Sign) e.getBlock().getState()).getLine(0).equalsIgnoreCase(getConfig().getString("sign-text"))) {
            // Broken before the column rescan, so the removed sign no longer matches and its
            // neighbours link past it to the next sign.
            e.getBlock().breakNaturally();
            updateElevators(e.getBlock(), e.getPlayer(), false);
            e.getPlayer().sendMessage(ChatColor.GREEN + getConfig().getString("message-prefix") + ChatColor.GRAY + getConfig().getString("message-destroyed"));
        }
    }

    /**
     * Visits every block of the sign's x/z column from y=0 up to the world's max height and passes
     * the triggering sign's Y on as callerY.
     */
    private void updateElevators(Block blockSign, Player player, boolean newElev) {
        for (int i = 0; i < player.getWorld().getMaxHeight(); i++)
            updateElevatorSign(player.getWorld().getBlockAt(blockSign.getX(), i, blockSign.getZ()), blockSign.getY(), newElev);
    }

    private void updateElevatorSign(Block blockSign, int callerY, boolean newElev) {
        // Non-signs and signs with a different first line are left untouched.
        if (!(blockSign.getState() instanceof Sign) || !((Sign) blockSign.getState()).getLine(0).equalsIgnoreCase(getConfig().getString("sign-text"))) return;

        Sign elevSign = (Sign) blockSign.getState();

        elevSign.setLine(1, (nearestElevator(blockSign, callerY, newElev, true)) + "");
        elevSign.setLine(2, (nearestElevator(blockSign, callerY, newElev, false)) + "");
        // update() writes the changed lines back to the block in the world.
        elevSign.update();
    }

    // Distance to the nearest matching elevator sign above or below, within max-reach; 0 if none
    @SuppressWarnings("deprecation")
    private int nearestElevator(Block blockSign, int callerY, boolean newElev, boolean directionUp) {
        Block relativeBlock;
        Sign elevSign = (Sign) blockSign.getState();

        if (directionUp) {
            for (int i = 1; i <= getConfig().getInt("max-reach"); i++) {
                relativeBlock = blockSign.getRelative(0, i, 0);

                if ( (relativeBlock.getState() instanceof Sign) &&
                        ((Sign) relativeBlock.getState()).getLine(0).equalsIgnoreCase(getConfig().getString("sign-text")) &&
                                (((Sign) relativeBlock.getState()).getLine(3).equals(elevSign.getLine(3)) || (newElev && callerY == blockSign.getY())) || (newElev && relativeBlock.getY() == callerY) )
                    return i;
            }
        } else {
            // Same test scanning downward; the negative offset is returned as a positive distance.
            for (int i = -1; i >= getConfig().getInt("max-reach") * -1; i--) {
                relativeBlock = blockSign.getRelative(0, i, 0);

                if ( (relativeBlock.getState() instanceof Sign) &&
                        ((Sign) relativeBlock.getState()).getLine(0).equalsIgnoreCase(getConfig().getString("sign-text")) &&
                                (((Sign) relativeBlock.getState()).getLine(3).equals(elevSign.getLine(3)) || (newElev && callerY == blockSign.getY())) || (newElev && relativeBlock.getY() == callerY) )
                    return Math.abs(i);
            }
        }

        // Written to the sign as "0", which onInteract reads as no destination.
        return 0;
    }

    private static boolean isSafeLocation(Location location) {
        // getBlock floors the coordinates, so the block directly below the player's feet must
        // occlude.
        if(!(location.getBlock().getRelative(BlockFace.DOWN).getType().isOccluding()))
            return false;
        return !(location.getBlock().getRelative(BlockFace.UP).getType().isOccluding()) && !(location.getBlock().getType().isOccluding());
    }

    private boolean setupEconomy() {
        // Fails when Vault is not installed or no plugin has registered an Economy service.
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
            return false;

        econ = rsp.getProvider();
        return econ != null;
    }

}
