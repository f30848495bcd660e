// Stand-in for Bukkit's CommandSender: the console or a player; what it is sent is printed without colour codes.
package org.bukkit.command;

import standin.Main;

public class CommandSender {
    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * Only op counts; Bukkit checks each permission.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        Main.print("[to " + name + "] " + message);
    }
}
