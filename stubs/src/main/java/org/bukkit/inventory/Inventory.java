// Stand-in for Bukkit's Inventory: slots that store a copy of what is put in them; an empty slot reads as null.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    // each item goes to the first empty slot; what finds none is left out
    public void addItem(ItemStack... added) {
        // Unlike Bukkit, nothing tops up partial stacks and leftovers are not returned.
        for (ItemStack item : added) {
            int slot = firstEmpty();
            if (slot >= 0) setItem(slot, item);
        }
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    public boolean contains(Material material) {
        for (ItemStack item : items) {
            if (item != null && item.getType() == material) return true;
        }
        return false;
    }

    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }
}
