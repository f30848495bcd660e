/*
 * Builds a new recipe menu and opens it for the player who ran the command. The menu must get
 * createGUI before openGUI.
 */
package me.dalranor.Commands;

import me.dalranor.Menus.RecipeMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RecipeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console senders get nothing. Returning true still stops Bukkit from printing the
        // command's usage text.
        if (!(sender instanceof Player)) {
            return true;
        }
        RecipeMenu menu = new RecipeMenu();
        menu.createGUI();
        menu.openGUI((Player) sender);
        return true;
    }
}
