// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, with its executor and tab completer.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        // Null stays null; Bukkit substitutes the owning plugin.
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
