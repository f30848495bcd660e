/*
 * Equips non-custom spawned mobs with configured rods: for each drop-enabled rod whose mob list
 * names the mob's type, a percent roll can place that rod's item in its main hand with the rod's
 * drop chance.
 */
package me.dalranor.Listeners;

import java.util.Random;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class SpawnMobEvent implements Listener {
    @EventHandler
    public void SpawnEvent (CreatureSpawnEvent e) {
        if(e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) return;
        if(NoOneRodsMain.dropRods.isEmpty()) return;

        for(FishingRod rod : NoOneRodsMain.dropRods) {
            if(rod.getMobList().contains(e.getEntity().getType().name())) {
                if(checkChance(rod)) {
                    // rodsItemsList is filled in step with rodsList, so the rod's index finds its
                    // item; a later winning rod replaces an earlier one.
                    e.getEntity().getEquipment().setItemInMainHand(NoOneRodsMain.rodsItemsList.get(NoOneRodsMain.rodsList.indexOf(rod)));
                    e.getEntity().getEquipment().setItemInMainHandDropChance(rod.getDropChance());
                }
            }
        }
    }

    public boolean checkChance(FishingRod rod) {
        int c = new Random().nextInt(100);
        // findChance 25 passes for rolls 0 to 24.
        if(rod.getFindChance() > c) return true;
        else return false;
    }
}
