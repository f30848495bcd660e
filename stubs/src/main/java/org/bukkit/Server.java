// Stand-in for the Minecraft server: its plugins, commands, services, scheduled tasks, recipes, world and players.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final World world = new World();
    private long currentTick = 0;

    private final BukkitScheduler scheduler = new BukkitScheduler() {
        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return runTaskLater(plugin, task, 0);
        }

        @Override
        public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
            synchronized (tasks) {
                BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(delay, 1));
                tasks.add(scheduled);
                return scheduled;
            }
        }
    };

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * A single world with no name, while Bukkit looks worlds up by name or id.
     */
    public World getWorld() {
        return world;
    }

    /**
     * The live list is returned, so callers can change it, while Bukkit returns an unmodifiable
     * view.
     */
    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void registerCommand(Command command) {
        commands.put(command.getName(), command);
    }

    // runs the tasks that are due, then the next tick begins
    public void tick() {
        currentTick++;
        List<BukkitTask> due = new ArrayList<>();
        synchronized (tasks) {
            for (BukkitTask task : tasks) {
                if (task.getTick() <= currentTick) due.add(task);
            }
            tasks.removeAll(due);
        }
        for (BukkitTask task : due) {
            task.getTask().run();
        }
    }

    /**
     * No permission test here, and the executor's false result is dropped, while Bukkit then sends
     * the command's usage message.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null) return new ArrayList<>();
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // a recipe's key may be added once, as the server's own recipe manager refuses a duplicate
    public boolean addRecipe(ShapedRecipe recipe) {
        if (recipes.containsKey(recipe.getKey())) throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.getKey());
        recipes.put(recipe.getKey(), recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Collection<ShapedRecipe> getRecipes() {
        return recipes.values();
    }
}
