/*
 * Suggests completions for the plugin's commands. For nrgive it offers online players for the
 * first argument and rod names for the second. For nrreload it offers regeneratedefaultrods, and
 * for nrshop it offers only buyable rods. The options are collected for the argument being typed,
 * then filtered by what has been typed so far.
 */
package me.dalranor.Utils;

import java.util.ArrayList;
import java.util.List;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabCompleteUtil implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        // getName gives the registered command name, not the alias that was typed.
        switch (command.getName()) {
            case "nrgive":
                if (args.length == 1) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        options.add(player.getName());
                    }
                }
                if (args.length == 2) {
                    for (FishingRod rod : NoOneRodsMain.rodsList) {
                        // Rod names are file names, so .yml is cut off. For example, xprod.yml is
                        // offered as xprod.
                        options.add(rod.getName().replace(".yml", ""));
                    }
                }
                break;
            case "nrreload":
                if (args.length == 1) options.add("regeneratedefaultrods");
                break;
            case "nrshop":
                if (args.length == 1) {
                    for (FishingRod rod : NoOneRodsMain.rodsList) {
                        if (rod.getBuyable()) options.add(rod.getName().replace(".yml", ""));
                    }
                }
                break;
        }

        // The last argument is the one being typed. An empty one, after a trailing space, keeps
        // every option. The startsWith match is case-sensitive.
        List<String> completions = new ArrayList<>();
        for (String option : options) {
            if (option.startsWith(args[args.length - 1])) completions.add(option);
        }
        return completions;
    }
}
