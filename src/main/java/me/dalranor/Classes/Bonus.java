/*
 * Parses a bonus string of the form TYPE:value into a typed bonus and writes it onto an item's
 * persistent data. The constructor upper-cases the type and, depending on it, keeps the value as
 * either a multiplier or a chance. MAGNETIC also reads its drop list from bonus.yml in the
 * NoOneRods data folder. setBonus stores type, chance and multiplier under index-numbered keys so
 * several bonuses can sit on one item.
 */
package me.dalranor.Classes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Bonus {
    private String type;

    /**
     * For a recognised type the constructor fills only one of chance and multiplier; the other
     * stays 0, and FishingRod compares the two to tell which kind a bonus is.
     */
    private double chance=0;
    private double multiplier=0;

    private List<String> drops=new ArrayList<>();

    public Bonus(String bonus) {
        // The input must hold a colon and a number: "XPBOOST" alone throws
        // ArrayIndexOutOfBoundsException at parts[1], and a non-numeric value throws
        // NumberFormatException. An unrecognised type matches no case, leaving type null and both
        // values 0.
        String[] parts = bonus.split(":");
        switch (parts[0].toUpperCase(Locale.ROOT)){
            case "COMPETITIONBOOST":
            case "WEIGHTBOOST":
            case "XPBOOST":
            case "PRICEBOOST":
            case "SPEEDBOOST": {
                type = parts[0].toUpperCase(Locale.ROOT);
                multiplier = Double.parseDouble(parts[1]);
                break;
            }
            case "DOUBLEDROP":
            case "ENCHANTMENTLEVELBOOST": {
                type = parts[0].toUpperCase(Locale.ROOT);
                chance = Double.parseDouble(parts[1]);
                break;
            }
            case "MAGNETIC": {
                File bonus_file = new File(Bukkit.getPluginManager().getPlugin("NoOneRods").getDataFolder() + File.separator + "bonus.yml");
                YamlConfiguration bonuss = YamlConfiguration.loadConfiguration(bonus_file);
                List<String> drops = bonuss.getStringList("MAGNETIC.drops");
                // An empty or missing MAGNETIC.drops list keeps the default empty list instead of
                // replacing it.
                if(!drops.isEmpty()){
                    this.drops = drops;
                }
                type = parts[0].toUpperCase(Locale.ROOT);
                chance = Double.parseDouble(parts[1]);
                break;
            }
        }

    }

    /**
     * Reads the values of the bonus parameter, not of this instance. With i=1 the keys are
     * nr-bonus1-type, nr-bonus1-chance and nr-bonus1-multiplier. Both numbers are always written,
     * even when one of them is 0.
     */
    public ItemStack setBonus(ItemStack item,Bonus bonus,Integer i){

        ItemMeta itemMeta= item.getItemMeta();
        NamespacedKey nbtbonustype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"),"nr-bonus"+i+"-type");
        NamespacedKey nbtbonuschance = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"),"nr-bonus"+i+"-chance");
        NamespacedKey nbtbonusmultiplier = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"),"nr-bonus"+i+"-multiplier");
        itemMeta.getPersistentDataContainer().set(nbtbonustype, PersistentDataType.STRING, bonus.getType());
        itemMeta.getPersistentDataContainer().set(nbtbonusmultiplier, PersistentDataType.DOUBLE, bonus.getMultiplier());
        itemMeta.getPersistentDataContainer().set(nbtbonuschance, PersistentDataType.DOUBLE, bonus.getChance());

        item.setItemMeta(itemMeta);

        return item;
    }

    public List<String> getDrops() {
        return drops;
    }

    public String getType() {
        return type;
    }

    public double getChance() {
        return chance;
    }

    public double getMultiplier() {
        return multiplier;
    }
}
