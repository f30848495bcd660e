// Stand-in for Bukkit's InventoryClickEvent: a click on a slot, and the item in it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ItemStack currentItem;

    public InventoryClickEvent(HumanEntity whoClicked, ItemStack currentItem) {
        super(whoClicked);
        this.currentItem = currentItem;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
