/*
 * Sends each line of the "msg.helpcmd" string list in the plugin config to the sender, passed
 * through ColorUtils.hex; a missing or empty list sends nothing.
 */
package me.dalranor.Commands;

import me.dalranor.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class HelpCommand implements CommandExecutor {
    Plugin pl = Bukkit.getPluginManager().getPlugin("NoOneRods");
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (int i = 0 ; i < pl.getConfig().getStringList("msg.helpcmd").size(); i++) {
            sender.sendMessage(ColorUtils.hex(pl.getConfig().getStringList("msg.helpcmd").get(i)));
        }
        return true;
    }
}
