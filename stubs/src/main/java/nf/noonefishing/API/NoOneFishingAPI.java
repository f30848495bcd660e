// Stand-in for NoOneFishing's API: its fish data on items (weight, price, competition points), competitions and catches.
package nf.noonefishing.API;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class NoOneFishingAPI {
    private static boolean competition = false;

    public static void setCompetition(boolean running) {
        competition = running;
    }

    public static boolean checkCompetiton() {
        return competition;
    }

    public static NamespacedKey key(String key) {
        return new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), key);
    }

    public static boolean hasAvaliableSlot(Player player) {
        return player.getInventory().firstEmpty() != -1;
    }

    public static boolean checkCustomCatch(ItemStack item) {
        if (!item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(key("nf-fish-weight"), PersistentDataType.FLOAT);
    }

    public static int getCompetitionPoint(ItemStack item) {
        Integer points = item.getItemMeta().getPersistentDataContainer().get(key("nf-fish-nrp"), PersistentDataType.INTEGER);
        return points == null ? 0 : points;
    }

    public static ItemStack replaceIntNBT(ItemStack item, NamespacedKey key, PersistentDataType<Integer> type, int value) {
        return replace(item, key, type, value);
    }

    public static ItemStack replaceFloatNBT(ItemStack item, NamespacedKey key, PersistentDataType<Float> type, float value) {
        return replace(item, key, type, value);
    }

    public static ItemStack replaceDoubleNBT(ItemStack item, NamespacedKey key, PersistentDataType<Double> type, double value) {
        return replace(item, key, type, value);
    }

    // the value is set on the item given, which is returned
    private static <Z> ItemStack replace(ItemStack item, NamespacedKey key, PersistentDataType<Z> type, Z value) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
        return item;
    }

    public static void giveCopyOfCaught(ItemStack caught, Player player) {
        if (hasAvaliableSlot(player)) {
            player.getInventory().addItem(caught.clone());
        } else {
            player.getWorld().dropItem(player.getLocation(), caught.clone());
        }
    }
}
