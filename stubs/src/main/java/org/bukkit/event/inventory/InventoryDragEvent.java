// Stand-in for Bukkit's InventoryDragEvent: a drag over the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(HumanEntity whoClicked) {
        super(whoClicked);
    }
}
