/*
 * Opens the SellMenu GUI with no arguments, or buys a rod with Vault economy money when one
 * argument names it. Names match as in the give command, but only among rods whose sell setting is
 * enabled. On a successful withdrawal one copy of the rod item goes into the inventory, or is
 * dropped at the player's feet when no slot is free, and a message gives its display name and
 * price. Console senders get nothing.
 */
package me.dalranor.Commands;

import java.util.stream.Collectors;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Menus.SellMenu;
import me.dalranor.Utils.NumberUtils;
import me.dalranor.Utils.SendMessageUtils;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import nf.noonefishing.API.NoOneFishingAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopCommand implements CommandExecutor {
    /**
     * The economy is fetched once when this executor is created, so it holds whatever
     * NoOneRodsMain.getEconomy returns at that moment.
     */
    Economy econ = NoOneRodsMain.getEconomy();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        if (args.length == 0) {
            SellMenu menu = new SellMenu();
            menu.createGUI();
            menu.openGUI((Player) sender);
        }
        // Two or more arguments match neither branch and do nothing.
        if (args.length == 1) {
            if (NoOneRodsMain.rodsList.stream().filter(x -> x.getBuyable() && x.getName().replace(".yml", "").equals(args[0].replace(".yml", ""))).collect(Collectors.toList()).size() == 0) {
                sender.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.roddoesnotexist").replace("%input%", args[0]));
                return true;
            }
            int RodID = NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getBuyable() && x.getName().replace(".yml", "").equals(args[0].replace(".yml", ""))).collect(Collectors.toList()).get(0));
            Player player = (Player) sender;
            FishingRod rod = NoOneRodsMain.rodsList.get(RodID);
            ItemStack rodItem = NoOneRodsMain.rodsItemsList.get(RodID);
            double price = rod.getPrice();


            // A withdrawal is tried only when the balance is above zero; otherwise, or when Vault
            // reports the transaction failed, "msg.unsuccessbuy" is sent with the rod's display
            // name and the price passed through NumberUtils.round(price, 1).
            if (econ.getBalance(player) > 0) {
                EconomyResponse r = econ.withdrawPlayer(player, price);
                if(r.transactionSuccess()) {
                    if (NoOneFishingAPI.hasAvaliableSlot(player)) {
                        // The amount is set to 1 on the shared list entry before it is handed out.
                        rodItem.setAmount(1);
                        player.getInventory().addItem(rodItem);
                    } else {
                        rodItem.setAmount(1);
                        player.getWorld().dropItem(player.getLocation(), rodItem);
                    }
                    player.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.successbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
                } else {
                    player.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.unsuccessbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
                }
            } else {
                player.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.unsuccessbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
            }

        }
        return true;
    }
}
