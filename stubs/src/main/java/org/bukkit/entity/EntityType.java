// Stand-in for Bukkit's EntityType: the mobs that may spawn here, and the player.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROWNED, ZOMBIE, HUSK, SKELETON, CREEPER
}
