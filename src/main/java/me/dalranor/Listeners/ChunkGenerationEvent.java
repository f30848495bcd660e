/*
 * When a newly generated chunk loads, rolls every rod in spawnRods against its dungeon chance for
 * each chest in the chunk. Each winning rod is put into the chest with random damage. Chunks
 * loaded before are skipped, as is everything when spawnRods is empty.
 */
package me.dalranor.Listeners;

import java.util.Random;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class ChunkGenerationEvent implements Listener {
    @EventHandler
    public void newChunckEvent(ChunkLoadEvent e){
        if (!e.isNewChunk()) return;
        if (NoOneRodsMain.spawnRods.isEmpty()) return;

        for (BlockState tileEntity : e.getChunk().getTileEntities()) {
            if (tileEntity instanceof Chest) {

                Chest chest = (Chest) tileEntity;
                Inventory inv = chest.getBlockInventory();

                for (FishingRod spawnRod : NoOneRodsMain.spawnRods) {
                    if (checkChance(spawnRod)) {
                        // Makes as many random picks as the inventory has slots and keeps the last
                        // one that hit an empty slot; if none did, slot 0 is used and anything
                        // there is overwritten.
                        int Slot = 0;

                        for (int i = 0; i < inv.getSize(); i++) {
                            int random = new Random().nextInt(inv.getSize());
                            if (inv.getItem(random) == null) Slot = random;
                        }

                        ItemStack itemStack = NoOneRodsMain.rodsItemsList.get(NoOneRodsMain.rodsList.indexOf(spawnRod));
                        itemStack.setAmount(1);
                        chest.getBlockInventory().setItem(Slot, randomBreak(itemStack));
                        // The damage on the list entry from rodsItemsList is reset to 0 after
                        // placing it, so it is not left damaged for later uses.
                        backDurability(itemStack);
                    }
                }

            }
        }
    }

    /**
     * nextInt(100) yields 0 to 99, so a chance of 30 succeeds on 30 of the 100 values and 100 or
     * more always succeeds.
     */
    public boolean checkChance(FishingRod rod) {
        int c = new Random().nextInt(100);
        if (rod.getSpawnDungeonsChance() > c) return true;
        return false;
    }

    public ItemStack randomBreak(ItemStack item) {
        Damageable nonDamaged = (Damageable) item.getItemMeta();
        int min = nonDamaged.getDamage();
        int max = item.getType().getMaxDurability();
        // Damage is drawn uniformly from the current damage up to the material's max durability,
        // inclusive; an undamaged fishing rod with max 64 gets 0 to 64.
        nonDamaged.setDamage((int)(Math.random() * (max - min + 1) + min));
        item.setItemMeta(nonDamaged);
        return item;
    }

    public ItemStack backDurability(ItemStack item) {
        Damageable nonDamaged = (Damageable) item.getItemMeta();
        nonDamaged.setDamage(0);
        item.setItemMeta(nonDamaged);
        return item;
    }

}
