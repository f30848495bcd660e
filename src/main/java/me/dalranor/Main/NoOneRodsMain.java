/*
 * Plugin entry point that loads rod definitions and keeps them in static lists for the listeners
 * and commands. On enable it hooks the economy, writes default config and rod files, updates the
 * config, builds a FishingRod and its item for each file in the rods folder, then derives the
 * dungeon and mob-drop subsets ordered from highest chance to lowest. Counts are computed before
 * the startup log and before listeners and commands are registered; metrics and an update check
 * run last. On disable each rod's recipe is unregistered.
 */
package me.dalranor.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Commands.GiveCommand;
import me.dalranor.Commands.HelpCommand;
import me.dalranor.Commands.RecipeCommand;
import me.dalranor.Commands.ReloadConfigCommand;
import me.dalranor.Commands.ShopCommand;
import me.dalranor.Listeners.ChunkGenerationEvent;
import me.dalranor.Listeners.FishingEvent;
import me.dalranor.Listeners.NoOneFishingEventListener;
import me.dalranor.Listeners.SpawnMobEvent;
import me.dalranor.Menus.RecipeMenu;
import me.dalranor.Menus.SellMenu;
import me.dalranor.Utils.CraftUtils;
import me.dalranor.Utils.TabCompleteUtil;
import me.dalranor.Utils.UpdateConfigUtil;

import net.milkbowl.vault.economy.Economy;

import nf.noonefishing.Utils.UpdateChecker;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class NoOneRodsMain extends JavaPlugin {
    Logger log = Logger.getLogger("Minecraft");
    /**
     * Number of bonus slots per rod, taken from a new FishingRod; the fishing listener loops over
     * this many slots.
     */
    public static int BonusCount = 0;
    public static int RodsCount = 0;
    /**
     * rodsList and rodsItemsList are appended together in registerRods, so the same index gives a
     * rod and its generated item.
     */
    public static List<FishingRod> rodsList = new ArrayList<>();
    public static List<ItemStack> rodsItemsList = new ArrayList<>();
    /**
     * Subsets of rodsList rebuilt in onEnable, ordered by descending dungeon spawn chance and
     * descending mob find chance.
     */
    public static List<FishingRod> spawnRods = new ArrayList<>();
    public static List<FishingRod> dropRods = new ArrayList<>();
    /**
     * Set by the update check callback, with versionstr holding the reported version.
     */
    public static boolean newUpdate = false;
    public static String versionstr = "";

    private static Economy econ = null;
    public static NoOneRodsMain instance;

    @Override
    public void onEnable() {
        // Set first so code reached from the rest of onEnable can use the static instance.
        instance = this;
        setupEconomy();
        // Files must exist before the config update and registerRods, which lists the rods folder.
        createConfigs();
        new UpdateConfigUtil(this);
        try {
            UpdateConfigUtil.update();
        } catch (IOException e) {
            e.printStackTrace();
        }
        registerRods();
        // Sorted ascending by chance and then reversed below, so the highest chance comes first:
        // chances 5, 20, 10 end up as 20, 10, 5.
        spawnRods = rodsList.stream().filter(FishingRod::getCanFindInDungeons).sorted(Comparator.comparingDouble(FishingRod::getSpawnDungeonsChance)).collect(Collectors.toList());
        dropRods = rodsList.stream().filter(FishingRod::getCanDropFromMobs).sorted(Comparator.comparingDouble(FishingRod::getFindChance)).collect(Collectors.toList());
        Collections.reverse(spawnRods);
        Collections.reverse(dropRods);
        // Read from a fresh FishingRod rather than any loaded rod, so it does not depend on how
        // many rods were loaded.
        BonusCount = new FishingRod().getBonusCount();
        RodsCount = rodsList.size();
        // msg prints RodsCount and BonusCount, so it runs after both are set.
        msg();
        registerEventsAndCommands();
        try {
            int pluginId = 12273;
            // Any exception from Metrics is ignored so it cannot stop the plugin from enabling.
            new Metrics(this, pluginId);
        } catch (Exception ignore) {

        }
        // The check reports its result through a callback into checkForUpdate.
        new UpdateChecker(this, 94796).getVersion(version -> checkForUpdate(version));

    }
    private void checkForUpdate(String version) {
        // A case-insensitive match with the running version means up to date; any other string is
        // reported as a new version.
        if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
            log.info("There is not a new update available.");
        } else {
            log.info("There is a new update available. New version: " + version);
            newUpdate = true;
            versionstr = version;
        }
    }

    @Override
    public void onDisable() {
        // Called for every loaded rod, craftable or not.
        for(FishingRod rod : rodsList) {
            CraftUtils.unregisterRecipe(rod, this);
        }
    }

    /**
     * Returns false and leaves econ null when Vault is missing or no Economy provider is
     * registered; onEnable ignores the result, so getEconomy can return null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public static Economy getEconomy() {
        return econ;
    }

    public void registerRods(){
        // listFiles returns null when the folder is missing; createConfigs creates it when absent.
        // Each file is passed to FishingRod with its file name.
        File dataFolder = new File(getDataFolder()+File.separator+"rods");
        File[] files = dataFolder.listFiles();
        for(File file : files) {
            FishingRod fr = new FishingRod(file.getName(), new File(getDataFolder()+File.separator+"rods"+File.separator+file.getName()));
            try {
                // Missing keys come back as Bukkit's defaults (empty list, null, 0, false) rather
                // than throwing, so each catch fallback only applies when a call throws.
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
                // The dungeon chance is only read when spawning is enabled; otherwise the rod
                // keeps its own default.
                boolean dungeonSpawn = fr.getRods().getBoolean("generate-in-world.spawn-in-dungeons.enable");
                if(dungeonSpawn) {
                    double dungeonSpawnChance = fr.getRods().getDouble("generate-in-world.spawn-in-dungeons.chance");
                    fr.setSpawnDungeonsChance(dungeonSpawnChance);
                }
                fr.setCanFindInDungeons(dungeonSpawn);
            } catch (Exception e) {
                fr.setCanFindInDungeons(false);
            }
            try {
                boolean dropFromMobs = fr.getRods().getBoolean("generate-in-world.drop-from-mobs.enable");
                if(dropFromMobs) {
                    double findChance = fr.getRods().getDouble("generate-in-world.drop-from-mobs.chance-spawn-mob-with-rod");
                    // The config gives a percent: drop-chance 50 becomes 0.5f, the 0 to 1 value
                    // used as the equipment drop chance.
                    float dropChance = (float) fr.getRods().getDouble("generate-in-world.drop-from-mobs.drop-chance") / 100;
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
                if(sell) {
                    double price = fr.getRods().getDouble("sell.price");
                    fr.setPrice(price);
                }
                fr.setBuyable(sell);
            } catch (Exception e) {
                fr.setBuyable(false);
                fr.setPrice(0);
            }
            // The item is generated after every setting above is applied, and both lists get their
            // entry before the recipe is registered.
            rodsItemsList.add(fr.generateFishingRod());
            rodsList.add(fr);
            try {
                Boolean craftable = fr.getRods().getBoolean("craft.craftable");
                // A missing craft.craftable reads as false; a failing recipe registration marks
                // the rod uncraftable and prints the trace.
                if (craftable) {
                    fr.regRecipe(fr, this);
                    fr.setCraftable(true);
                } else
                    fr.setCraftable(false);
            } catch (Exception e) {
                e.printStackTrace();
                fr.setCraftable(false);
                System.out.println("Craft error! There is an error somewhere, check the standard config and fix the error!");
            }
        }
    }

    private void createConfigs() {
        File config = new File(getDataFolder()+File.separator+"config.yml");
        File dataFolder = new File(getDataFolder()+File.separator+"rods");
        File bonus = new File(getDataFolder()+File.separator+"bonus.yml");
        if(!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            this.saveDefaultConfig();
        }
        // Default rod files are only copied when the rods folder is absent, so removed defaults
        // stay removed while the folder exists; saveResource with false never overwrites.
        if(!dataFolder.exists()) {
            saveResource("rods/competitionrod.yml", false);
            saveResource("rods/doublerod.yml", false);
            saveResource("rods/pricerod.yml", false);
            saveResource("rods/weightrod.yml", false);
            saveResource("rods/competitionrod2level.yml", false);
            saveResource("rods/doublerod2level.yml", false);
            saveResource("rods/pricerod2level.yml", false);
            saveResource("rods/weightrod2level.yml", false);
            saveResource("rods/godrod.yml", false);
            saveResource("rods/enchantmentrod.yml", false);
            saveResource("rods/xprod.yml", false);
            saveResource("rods/magneticrod.yml", false);
            saveResource("rods/speedrod.yml", false);
        }
        if(!bonus.exists()) {
            saveResource("bonus.yml",false);
        }
    }

    private void registerEventsAndCommands() {
        // The fishing listener gets the plugin for BonusCount and for scheduling its delayed task.
        getServer().getPluginManager().registerEvents(new NoOneFishingEventListener(this), this);
        getServer().getPluginManager().registerEvents(new FishingEvent(this), this);
        getServer().getPluginManager().registerEvents(new RecipeMenu(), this);
        getServer().getPluginManager().registerEvents(new SellMenu(), this);
        getServer().getPluginManager().registerEvents(new ChunkGenerationEvent(), this);
        getServer().getPluginManager().registerEvents(new SpawnMobEvent(), this);
        getServer().getPluginCommand("nrgive").setExecutor(new GiveCommand());
        getServer().getPluginCommand("nrrecipe").setExecutor(new RecipeCommand());
        getCommand("nrgive").setTabCompleter(new TabCompleteUtil());
        getServer().getPluginCommand("nrreload").setExecutor(new ReloadConfigCommand());
        getCommand("nrreload").setTabCompleter(new TabCompleteUtil());
        getServer().getPluginCommand("nrhelp").setExecutor(new HelpCommand());
        getServer().getPluginCommand("nrshop").setExecutor(new ShopCommand());
        getCommand("nrshop").setTabCompleter(new TabCompleteUtil());
    }

    private void msg(){
        log.info("");
        log.info("§3▒█▄░▒█ █▀▀█ ▒█▀▀▀█ █▀▀▄ █▀▀ ▒█▀▀█ █▀▀█ █▀▀▄ █▀▀ ");
        log.info("§3▒█▒█▒█ █░░█ ▒█░░▒█ █░░█ █▀▀ ▒█▄▄▀ █░░█ █░░█ ▀▀█");
        log.info("§3▒█░░▀█ ▀▀▀▀ ▒█▄▄▄█ ▀░░▀ ▀▀▀ ▒█░▒█ ▀▀▀▀ ▀▀▀░ ▀▀▀");
        log.info("§7Version: §3"+this.getDescription().getVersion());
        // The authors list's brackets are stripped, so [A, B] prints as A, B.
        log.info("§7Developer: §3"+this.getDescription().getAuthors().toString().replace("[","").replace("]",""));
        log.info("§7FishingRod count: §3"+RodsCount);
        log.info("§7Bonus count: §3"+BonusCount);
        if(Bukkit.getServer().getPluginManager().getPlugin("NoOneFishing") != null) {
            // The enabled state is shown as + or -.
            log.info("§7NoOneFishing hooked: §3"+String.valueOf(Bukkit.getServer().getPluginManager().getPlugin("NoOneFishing").isEnabled()).replace("true","+").replace("false","-"));
        }
        log.info("");
    }
}
