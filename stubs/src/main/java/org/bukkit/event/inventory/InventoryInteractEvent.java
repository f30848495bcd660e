// Stand-in for Bukkit's InventoryInteractEvent: a player acts on the open inventory; the action can be cancelled.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryInteractEvent {
    private final HumanEntity whoClicked;
    private boolean cancelled = false;

    public InventoryInteractEvent(HumanEntity whoClicked) {
        this.whoClicked = whoClicked;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
