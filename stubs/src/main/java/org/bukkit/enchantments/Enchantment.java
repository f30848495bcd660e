// Stand-in for Bukkit's Enchantment: the enchantments that the rods and catches here name, by key, with their maximum level.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();

    public static final Enchantment LURE = new Enchantment("lure", 3);
    public static final Enchantment LUCK_OF_THE_SEA = new Enchantment("luck_of_the_sea", 3);
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3);
    public static final Enchantment MENDING = new Enchantment("mending", 1);
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5);
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency", 5);
    public static final Enchantment POWER = new Enchantment("power", 5);
    public static final Enchantment PROTECTION = new Enchantment("protection", 4);

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel) {
        this.key = NamespacedKey.minecraft(key);
        this.maxLevel = maxLevel;
        BY_KEY.put(this.key, this);
    }

    /**
     * Only the eight enchantments above are registered, so any other key, even one Bukkit knows,
     * gives null.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
