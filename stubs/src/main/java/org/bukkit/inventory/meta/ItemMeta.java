// Stand-in for Bukkit's ItemMeta: name, lore, custom model data, enchantments, damage and the item's own data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final PersistentDataContainer container = new PersistentDataContainer();
    protected int damage = 0;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    // an empty lore is no lore, as in Bukkit
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    /**
     * The level-restriction flag is ignored and true is always returned, whereas Bukkit leaves out
     * a level above the enchantment's maximum unless the flag is set, and returns whether the meta
     * changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    // every meta here is a Damageable one, as a rod's is in Bukkit
    public ItemMeta copy() {
        ItemMeta copy = new Damageable();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.customModelData = customModelData;
        copy.enchants.putAll(enchants);
        copy.container.putAll(container);
        copy.damage = damage;
        return copy;
    }
}
