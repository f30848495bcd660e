/*
 * Shortens the bite wait when a player casts with a rod carrying bonus tags. The main-hand item
 * must hold the persistent string tag "nr-bonus0-type". Each index below the plugin's BonusCount
 * is then read as "nr-bonus<i>-type", and a SPEEDBOOST entry builds a Bonus from its
 * "nr-bonus<i>-multiplier" double to shorten the hook's wait.
 */
package me.dalranor.Listeners;

import me.dalranor.Classes.Bonus;
import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class FishingEvent implements Listener {

    /**
     * Static, so every instance shares the plugin passed to the last constructor call; only
     * BonusCount is read from it.
     */
    private static NoOneRodsMain pl;
    public FishingEvent(NoOneRodsMain plugin) {
        pl = plugin;
    }

    @EventHandler
    public void FishEvent(PlayerFishEvent e) {
        if (e.getState().equals(PlayerFishEvent.State.FISHING)) {
            // This check accepts a fishing rod in any slot, while the tag checks below look only
            // at the main hand.
            if (!(e.getPlayer().getInventory().contains(Material.FISHING_ROD))) return;
            if (!e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) return;
            NamespacedKey nbtbonustype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus0-type");
            if (!e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().has(nbtbonustype, PersistentDataType.STRING)) return;
            ItemStack rod = e.getPlayer().getInventory().getItemInMainHand();
            for (int i = 0; i < pl.BonusCount; i++) {
                NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-type");
                if (rod.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                    switch (rod.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING)) {
                        case "SPEEDBOOST":
                            NamespacedKey speedkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-multiplier");
                            Bonus speed = new Bonus("SPEEDBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(speedkey, PersistentDataType.DOUBLE));
                            e.getHook().setApplyLure(true);
                            e.getHook().setMinWaitTime(0);
                            // Min wait drops to 0, and max wait is divided by the multiplier plus
                            // 1 tick: a max of 600 with a multiplier of 2 becomes 301.
                            e.getHook().setMaxWaitTime((int) (e.getHook().getMaxWaitTime() / speed.getMultiplier() + 1.0));
                            break;
                    }

                }
            }
        }
    }
}
