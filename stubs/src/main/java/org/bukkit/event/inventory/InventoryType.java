// Stand-in for Bukkit's InventoryType: the crafting table, result slot 0 and grid slots 1 to 9.
package org.bukkit.event.inventory;

public enum InventoryType {
    WORKBENCH(10);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
