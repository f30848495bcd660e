// Stand-in for Bukkit's PlayerInventory: 36 slots, one of them held in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot = 0;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHeldItemSlot(int slot) {
        // Bukkit allows only 0 to 8.
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
