// Stand-in for Bukkit's Item: an item stack lying or flying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super("Item", false, location);
        setItemStack(itemStack);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack.clone();
    }
}
