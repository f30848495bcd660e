// Stand-in for Bukkit's EntityEquipment: what a mob holds in its main hand, and the chance it drops it.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack itemInMainHand;
    private float itemInMainHandDropChance = 0.085f;

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item == null ? null : item.clone();
    }

    public float getItemInMainHandDropChance() {
        return itemInMainHandDropChance;
    }

    public void setItemInMainHandDropChance(float chance) {
        itemInMainHandDropChance = chance;
    }
}
