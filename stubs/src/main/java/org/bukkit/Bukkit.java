// Stand-in for Bukkit's static entry point: hands every call to the one stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    // as in Bukkit, the exact name first, else the first online name that starts with it
    public static Player getPlayer(String name) {
        Player found = null;
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
            if (found == null && player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) found = player;
        }
        return found;
    }

    /**
     * Always false here, while Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }

    public static String getName() {
        return "StandIn";
    }

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * The owner is ignored here, while Bukkit makes it the inventory's holder.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * The owner is dropped here too.
     */
    public static Inventory createInventory(Object owner, InventoryType type, String title) {
        return new Inventory(type.getDefaultSize(), title);
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return server.addRecipe(recipe);
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return server.removeRecipe(key);
    }
}
