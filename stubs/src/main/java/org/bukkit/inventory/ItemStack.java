// Stand-in for Bukkit's ItemStack: a material, an amount and a meta; the meta is copied in and out, as in Bukkit.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // With no meta stored, this returns a fresh meta for any material, air included, where
        // Bukkit returns null for air.
        return meta == null ? new Damageable() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.copy();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta().getEnchants();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    public int removeEnchantment(Enchantment enchantment) {
        ItemMeta itemMeta = getItemMeta();
        Integer level = itemMeta.getEnchants().get(enchantment);
        itemMeta.removeEnchant(enchantment);
        setItemMeta(itemMeta);
        return level == null ? 0 : level;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.setItemMeta(meta);
        return copy;
    }
}
