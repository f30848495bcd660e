// Stand-in for Bukkit's Player: an online player, with the exp given to it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends HumanEntity {
    private int totalExperience = 0;

    public Player(String name, Location location) {
        super(name, false, location);
    }

    public void giveExp(int amount) {
        totalExperience += amount;
    }

    public int getTotalExperience() {
        return totalExperience;
    }
}
