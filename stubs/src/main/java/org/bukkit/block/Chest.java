// Stand-in for Bukkit's Chest: a block that holds a 27-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    private final Inventory inventory = new Inventory(27, "Chest");

    public Inventory getBlockInventory() {
        return inventory;
    }
}
