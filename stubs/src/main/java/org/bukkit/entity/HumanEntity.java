// Stand-in for Bukkit's HumanEntity: an inventory of its own and the one it has open; opening one first closes the open one.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

import standin.Main;

public class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public HumanEntity(String name, boolean op, Location location) {
        super(name, op, EntityType.PLAYER, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        Main.printInventory(inventory);
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        openInventory = null;
    }
}
