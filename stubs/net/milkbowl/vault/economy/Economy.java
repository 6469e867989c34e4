// Stand-in for Vault.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

/**
 * Balances kept here; real Vault delegates to an economy plugin.
 */
public class Economy {

    private final Map<Player, Double> balances = new HashMap<>();

    public double getBalance(Player player) { return balances.getOrDefault(player, 0.0); }

    public EconomyResponse depositPlayer(Player player, double amount) {
        balances.merge(player, amount, Double::sum);
        return new EconomyResponse(true);
    }

    public EconomyResponse withdrawPlayer(Player player, double amount) {
        return amount > getBalance(player) ? new EconomyResponse(false) : depositPlayer(player, -amount);
    }
}
