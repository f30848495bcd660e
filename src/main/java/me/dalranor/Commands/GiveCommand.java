/*
 * Gives a named rod to an online player: the first argument is the player and the second the rod.
 * Each failed check sends a prefixed config message and returns true, so Bukkit never prints the
 * usage text. A rod with no free inventory slot is dropped at the player's feet.
 */
package me.dalranor.Commands;

import java.util.stream.Collectors;

import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Utils.SendMessageUtils;

import nf.noonefishing.API.NoOneFishingAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.badusagegivecommand"));
            return true;
        }
        if (Bukkit.getPlayer(args[0]) == null) {
            sender.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.playerdoesnotexist").replace("%input%", args[0]));
            return true;
        }
        // The ".yml" suffix is stripped from both the input and the file name, so "speedrod" and
        // "speedrod.yml" both match a rod loaded from "speedrod.yml".
        if (NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(args[1].replace(".yml", ""))).collect(Collectors.toList()).size() == 0) {
            sender.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.roddoesnotexist").replace("%input%", args[1]));
            return true;
        }

        Player player = Bukkit.getPlayer(args[0]);
        // The index found in rodsList also picks the item, since the reload command fills rodsList
        // and rodsItemsList in the same loop and order.
        int RodID = NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(args[1].replace(".yml", ""))).collect(Collectors.toList()).get(0));

        if (NoOneFishingAPI.hasAvaliableSlot(player)) {
            player.getInventory().addItem(NoOneRodsMain.rodsItemsList.get(RodID));
        } else {
            player.getWorld().dropItem(player.getLocation(),NoOneRodsMain.rodsItemsList.get(RodID));
        }

        return true;
    }
}
