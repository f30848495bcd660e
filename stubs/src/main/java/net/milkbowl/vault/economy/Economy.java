// Stand-in for Vault's Economy: a player's balance, and withdrawals from it.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    double getBalance(Player player);

    EconomyResponse withdrawPlayer(Player player, double amount);
}
