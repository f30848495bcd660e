// Stand-in for Bukkit's Material: the materials that the rods, menus, recipes and catches here name.
package org.bukkit;

public enum Material {
    AIR, FISHING_ROD(64), BOW(384), BLACK_STAINED_GLASS_PANE, ARROW, STICK, STRING, FEATHER, SUGAR, IRON_INGOT, GOLD_INGOT,
    DIAMOND, EMERALD, NETHERITE_INGOT, LAPIS_LAZULI, PRISMARINE_SHARD, PRISMARINE_CRYSTALS, NAUTILUS_SHELL, HEART_OF_THE_SEA,
    EXPERIENCE_BOTTLE, IRON_NUGGET, GOLD_NUGGET, NAME_TAG, SADDLE, LEATHER, BONE, ENCHANTED_BOOK, COD, SALMON, TROPICAL_FISH, PUFFERFISH;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /**
     * Only the names listed here are known, so any other Bukkit material name gives null.
     */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
