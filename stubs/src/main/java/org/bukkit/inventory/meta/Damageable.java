// Stand-in for Bukkit's Damageable: the meta of an item that wears out.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {
    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
