/*
 * Reloads the plugin config and rebuilds the shared rod tables from the YAML files in the data
 * folder's "rods" directory, for senders holding "nr.reload". Each file becomes a FishingRod whose
 * optional settings are read in separate try blocks, so a failure in one setting falls back to a
 * default without dropping the rod. The built item and the rod enter rodsItemsList and rodsList at
 * the same position, which the give and shop commands rely on. Afterwards the dungeon and mob-drop
 * lists are rebuilt from rodsList, highest chance first.
 */
package me.dalranor.Commands;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Utils.SendMessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ReloadConfigCommand implements CommandExecutor {
    Plugin pl = Bukkit.getPluginManager().getPlugin("NoOneRods");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Without the permission nothing happens and no message is sent; returning true still
        // suppresses the usage text.
        if (sender.hasPermission("nr.reload")) {
            pl.reloadConfig();
            sender.sendMessage(SendMessageUtils.gcStringWithPrefix("msg.reload"));
            // With the "regeneratedefaultrods" argument the bundled default rod files are written
            // out; replace=false leaves any file already on disk untouched, so only missing
            // defaults come back.
            if (args.length > 0 && args[0].equalsIgnoreCase("regeneratedefaultrods")) {
                pl.saveResource("rods/competitionrod.yml", false);
                pl.saveResource("rods/doublerod.yml", false);
                pl.saveResource("rods/pricerod.yml", false);
                pl.saveResource("rods/weightrod.yml", false);
                pl.saveResource("rods/competitionrod2level.yml", false);
                pl.saveResource("rods/doublerod2level.yml", false);
                pl.saveResource("rods/pricerod2level.yml", false);
                pl.saveResource("rods/weightrod2level.yml", false);
                pl.saveResource("rods/godrod.yml",false);
                pl.saveResource("rods/enchantmentrod.yml",false);
                pl.saveResource("rods/xprod.yml",false);
                pl.saveResource("rods/magneticrod.yml",false);
                pl.saveResource("rods/speedrod.yml",false);
            }

            File dataFolder = new File(pl.getDataFolder() + File.separator + "rods");
            File[] files = dataFolder.listFiles();

            // Both lists are cleared together before refilling so their indexes stay paired; a
            // leftover entry from the previous load in either list would shift every later rod.
            NoOneRodsMain.rodsItemsList.clear();
            NoOneRodsMain.rodsList.clear();
            for (File file : files) {
                // The rod's name is the file name with its ".yml" suffix, which the give and shop
                // commands strip when matching.
                FishingRod fr =  new FishingRod(file.getName(), new File(pl.getDataFolder() + File.separator + "rods" + File.separator + file.getName()));
                try {
                    List<String> bonuses = fr.getRods().getStringList("bonuses");
                    fr.setStringBonuses(bonuses);
                } catch (Exception e) {
                    List<String> bonuses = new ArrayList<>();
                    fr.setStringBonuses(bonuses);
                }
                try {
                    String tier = fr.getRods().getString("tier");
                    fr.setTier(tier);
                } catch (Exception e) {
                    fr.setTier(" ");
                }
                try {
                    int CMD = fr.getRods().getInt("CustomModelData");
                    fr.setCustomModelData(CMD);
                } catch (Exception e) {
                    fr.setCustomModelData(-1);
                }
                try {
                    List<String> enchants = fr.getRods().getStringList("enchants");
                    fr.setItemEnchants(enchants);
                } catch (Exception e) {
                    List<String> enchants = new ArrayList<>();
                    fr.setItemEnchants(enchants);
                }
                try {
                    // The dungeon chance is read and set only when spawning in dungeons is
                    // enabled.
                    boolean dungeonSpawn = fr.getRods().getBoolean("generate-in-world.spawn-in-dungeons.enable");
                    if (dungeonSpawn) {
                        double dungeonSpawnChance = fr.getRods().getDouble("generate-in-world.spawn-in-dungeons.chance");
                        fr.setSpawnDungeonsChance(dungeonSpawnChance);
                    }
                    fr.setCanFindInDungeons(dungeonSpawn);
                } catch (Exception e) {
                    fr.setCanFindInDungeons(false);
                }
                try {
                    boolean dropFromMobs = fr.getRods().getBoolean("generate-in-world.drop-from-mobs.enable");
                    if (dropFromMobs) {
                        double findChance = fr.getRods().getDouble("generate-in-world.drop-from-mobs.chance-spawn-mob-with-rod");
                        // The drop chance is written as a percentage in the file and stored as a
                        // fraction, so 25 becomes 0.25; the chance to spawn a mob holding the rod
                        // is kept as written.
                        float dropChance = (float) fr.getRods().getDouble("generate-in-world.drop-from-mobs.drop-chance") /100;
                        List<String> mob_list = fr.getRods().getStringList("generate-in-world.drop-from-mobs.mob-list");
                        fr.setMobList(mob_list);
                        fr.setFindChance(findChance);
                        fr.setDropChance(dropChance);
                    }
                    fr.setCanDropFromMobs(dropFromMobs);
                } catch (Exception e) {
                    fr.setCanDropFromMobs(false);
                }
                try {
                    boolean sell = fr.getRods().getBoolean("sell.enable");
                    if (sell) {
                        double price = fr.getRods().getDouble("sell.price");
                        fr.setPrice(price);
                    }
                    fr.setBuyable(sell);
                } catch (Exception e) {
                    fr.setBuyable(false);
                }
                // The item is generated and both lists are filled before the craft block, so a
                // recipe failure still leaves the rod and its item loaded.
                NoOneRodsMain.rodsItemsList.add(fr.generateFishingRod());
                NoOneRodsMain.rodsList.add(fr);


                try {
                    // A recipe error prints its stack trace and a console line and marks the rod
                    // not craftable, but the rod stays in both lists.
                    Boolean craftable = fr.getRods().getBoolean("craft.craftable");
                    if (craftable) {
                        fr.regRecipe(fr, pl);
                        fr.setCraftable(true);
                    } else
                        fr.setCraftable(false);
                }catch (Exception e) {
                    e.printStackTrace();
                    fr.setCraftable(false);
                    System.out.println("Craft error! There is an error somewhere, check the standard config and fix the error!");
                }

            }
            // Both lists are sorted ascending by chance and reversed at the end, giving descending
            // order: chances 5, 40 and 10 end up as 40, 10, 5.
            NoOneRodsMain.spawnRods = NoOneRodsMain.rodsList.stream().filter(FishingRod::getCanFindInDungeons)
                    .sorted(Comparator.comparingDouble(FishingRod::getSpawnDungeonsChance))
                    .collect(Collectors.toList());

            NoOneRodsMain.dropRods = NoOneRodsMain.rodsList.stream().filter(FishingRod::getCanDropFromMobs)
                    .sorted(Comparator.comparingDouble(FishingRod::getFindChance))
                    .collect(Collectors.toList());

            Collections.reverse(NoOneRodsMain.spawnRods);
            Collections.reverse(NoOneRodsMain.dropRods);
        }
        return true;
    }
}
