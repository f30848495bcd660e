// Stand-in for a Minecraft world: the entities in it, and the items dropped into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

import standin.Main;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    /**
     * This is the live list; Bukkit returns a copy.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item dropped = new Item(location, item);
        entities.add(dropped);
        Main.print("Dropped at " + location + ": " + Main.describe(item));
        return dropped;
    }
}
