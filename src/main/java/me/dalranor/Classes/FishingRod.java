/*
 * Holds one rod definition and builds the fishing-rod ItemStack from it. Most properties arrive
 * through setters, while the rod's own YAML file, bonus.yml and config.yml are read when the
 * object is created. generateFishingRod parses the TYPE:value bonus strings into Bonus objects and
 * stamps them, the recipe name and the price into the item's persistent data. It then applies
 * enchantments and builds the display name and lore from the rod file, the tier names in
 * config.yml and each bonus's lore template in bonus.yml. The built item is kept in item and also
 * returned.
 */
package me.dalranor.Classes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.dalranor.Utils.ColorUtils;
import me.dalranor.Utils.CraftUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class FishingRod {
    private String name;
    private ItemStack item;
    private String itemName;
    private List<String> lore =new ArrayList<>();
    private List<String> itemEnchants =new ArrayList<>();
    private String tier;
    private int CustomModelData;
    private Boolean Craftable;
    private Boolean Buyable;
    private Boolean canFindInDungeons;
    private double spawnDungeonsChance;
    private Boolean canDropFromMobs;
    private List<String> mobList;
    private double findChance;
    private float dropChance;
    /**
     * Raw TYPE:value strings; generateFishingRod reorders this list in place and parses each entry
     * into bonuses.
     */
    private List<String> stringBonuses =new ArrayList<>();
    private List<Bonus> bonuses =new ArrayList<>();
    private HashMap<Integer,ItemStack> craftIngredients =new HashMap<>();
    private double price;

    /**
     * Only this constructor loads rods; the no-argument one leaves rods null, and
     * generateFishingRod reads the name and lore from it.
     */
    public FishingRod(String name, File file) {
        this.name = name;
        this.rods_file=file;
        this.rods = YamlConfiguration.loadConfiguration(rods_file);
    }

    public FishingRod() {}

    File rods_file;
    YamlConfiguration rods ;

    /**
     * Field initializers run before either constructor body, so every new object reads bonus.yml
     * and config.yml from the NoOneRods data folder; later edits to those files are not seen by an
     * existing object.
     */
    File bonus_file = new File(Bukkit.getPluginManager().getPlugin("NoOneRods").getDataFolder() + File.separator + "bonus.yml");
    YamlConfiguration bonuss = YamlConfiguration.loadConfiguration(bonus_file) ;

    File config_file = new File(Bukkit.getPluginManager().getPlugin("NoOneRods").getDataFolder() + File.separator + "config.yml");
    YamlConfiguration config = YamlConfiguration.loadConfiguration(config_file) ;

    ConfigurationSection bonusSection = bonuss.getConfigurationSection("");

    public int getBonusCount(){
        return this.bonusSection.getKeys(false).size();
    }

    /**
     * Passes this object's rods configuration, which only the two-argument constructor loads.
     */
    public void regRecipe(FishingRod fr, Plugin plugin){

        CraftUtils.registraterecipe(rods,fr,plugin);

    }

    public ItemStack generateFishingRod(){
        // Clearing here means the lore.isEmpty() branch below always runs and rebuilds the lore
        // from the rod file; it also empties whatever list was handed to setItemLore.
        this.lore.clear();

        ItemStack itemStack = new ItemStack(Material.FISHING_ROD);




        // Example: at i=0, [DOUBLEDROP:10, XPBOOST:1.5] becomes [XPBOOST:1.5, DOUBLEDROP:10], so
        // XPBOOST is built first. At i=1 the entry swaps with itself and DOUBLEDROP is built last.
        // Because the swap runs before parsing, the entry parsed at i is the one just moved in.
        for (int i = 0; i< stringBonuses.size(); i++){
            // move a DOUBLEDROP bonus to the end of the list
            if(stringBonuses.get(i).toUpperCase(Locale.ROOT).contains("DOUBLEDROP")){
                String dd= stringBonuses.get(i);
                stringBonuses.set(i,stringBonuses.get(stringBonuses.size()-1));
                stringBonuses.set(stringBonuses.size()-1,dd);
            }

            Bonus bonus = new Bonus(stringBonuses.get(i).toUpperCase(Locale.ROOT));
            this.bonuses.add(bonus);
        }

        // k numbers the persistent-data keys from 0 in the order of bonuses.
        int k=0;
        for(Bonus bonus : this.bonuses){
            itemStack=bonus.setBonus(itemStack,bonus,k);
            k++;
        }




        // Each entry is name:level, with the name looked up as a minecraft-namespace key; "LURE:5"
        // becomes minecraft:lure at level 5. addUnsafeEnchantment accepts levels above the normal
        // maximum.
        if (!this.itemEnchants.isEmpty()){
            for (int i = 0; i< this.itemEnchants.size(); i++){
                String[] parts= this.itemEnchants.get(i).split(":");
                itemStack.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft(parts[0].toLowerCase(Locale.ROOT))),Integer.valueOf(parts[1]));

            }
        }

        ItemMeta itemMeta = itemStack.getItemMeta();

        // The recipe entry holds the rod's name and the price entry holds its price, both under
        // the NoOneRods namespace, so the rod can be recognised from the item alone.
        NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "recipe");
        itemMeta.getPersistentDataContainer().set(key, PersistentDataType.STRING, this.name);

        NamespacedKey priceKey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "price");
        itemMeta.getPersistentDataContainer().set(priceKey, PersistentDataType.DOUBLE, this.price);

        itemMeta.setDisplayName(ColorUtils.hex(this.rods.getString("name")));

        // Negative values leave custom model data unset; the int default of 0 is still applied.
        if(this.CustomModelData>=0){
            itemMeta.setCustomModelData(this.CustomModelData);
        }

        if(lore.isEmpty()){
            lore=rods.getStringList("lore");
            int BonusLoreID=0;
            int TierID=0;

            // If a placeholder appears on several lines, the last one wins. If it is absent, its
            // index stays 0 and the first line is used. An empty lore list fails at the set call
            // below.
            for (int i=0;i<lore.size();i++){
                if (lore.get(i).contains("%bonuses%")){
                    BonusLoreID=i;
                }
                if(lore.get(i).contains("%tier%")){
                    TierID=i;
                }
            }

            // The tier is filled in before the %bonuses% line is removed, because that removal
            // shifts every later line up by one and TierID could then point at the wrong line. The
            // tier text comes from rods-tiers.<tier> in config.yml.
            lore.set(TierID,lore.get(TierID).replace("%tier%",config.getString("rods-tiers."+this.tier)));

            for (int i=0;i<lore.size();i++){
                lore.set(i,ColorUtils.hex(lore.get(i)));
            }

            // the %bonuses% line is replaced by the lore of each bonus
            lore.remove(BonusLoreID);


            List<String> allBonusLore=new ArrayList<>();

            if(!this.bonuses.isEmpty()){
                for (int i=0;i<this.bonuses.size();i++){
                    // Templates are looked up by bonus type in bonus.yml, for example
                    // XPBOOST.lore.
                    List<String> bonusLore = this.bonuss.getStringList(this.bonuses.get(i).getType().toUpperCase(Locale.ROOT)+".lore");
                    double procent=0;
                    // chance bonuses show the chance, multiplier bonuses show the gain in percent
                    if (this.bonuses.get(i).getChance()>this.bonuses.get(i).getMultiplier()){
                        procent=this.bonuses.get(i).getChance();
                    }else {
                        // Example: XPBOOST:1.5 has chance 0 and multiplier 1.5, giving 1.5*100-100
                        // = 50.0. DOUBLEDROP:10 has chance 10 above multiplier 0, giving 10.0.
                        // String.valueOf prints the trailing .0.
                        procent=(this.bonuses.get(i).getMultiplier()*100)-100;
                    }
                    for(int j=0;j<bonusLore.size();j++){
                        bonusLore.set(j,ColorUtils.hex(bonusLore.get(j).replace("%procent%",String.valueOf(procent))));
                    }
                    for (int j=0;j<bonusLore.size();j++){
                        allBonusLore.add(allBonusLore.size(),ColorUtils.hex(bonusLore.get(j)));
                    }
                }
            }

            // Inserting at BonusLoreID+i puts the bonus lines, in order, exactly where the removed
            // placeholder stood; with no bonuses the placeholder line simply disappears.
            for (int i=0;i<allBonusLore.size();i++){
                lore.add(BonusLoreID+i,allBonusLore.get(i));
            }



            itemMeta.setLore(lore);
        }

        itemStack.setItemMeta(itemMeta);



        // Kept so getItem returns the last built rod; it stays null until this method or setItem
        // sets it.
        this.item=itemStack;

        return itemStack;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Written to the item's price entry on the next generateFishingRod call; items built earlier
     * keep the old value.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public float getDropChance() {
        return dropChance;
    }

    public void setDropChance(float dropChance) {
        this.dropChance = dropChance;
    }

    public List<String> getMobList() {
        return mobList;
    }

    public void setMobList(List<String> mobList) {
        this.mobList = mobList;
    }

    public double getSpawnDungeonsChance() {
        return spawnDungeonsChance;
    }

    public void setSpawnDungeonsChance(double spawnDungeonsChance) {
        this.spawnDungeonsChance = spawnDungeonsChance;
    }

    public HashMap<Integer, ItemStack> getCraftIngredients() {
        return craftIngredients;
    }

    public void setCraftIngredients(HashMap<Integer, ItemStack> craftIngredients) {
        this.craftIngredients = craftIngredients;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }


    public YamlConfiguration getRods() {
        return rods;
    }



    public YamlConfiguration getBonuss() {
        return bonuss;
    }


    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getItemLore() {
        return lore;
    }

    public void setItemLore(List<String> itemLore) {
        this.lore = itemLore;
    }

    public List<String> getItemEnchants() {
        return itemEnchants;
    }

    /**
     * Entries use the name:level form that generateFishingRod splits on the colon.
     */
    public void setItemEnchants(List<String> itemEnchants) {
        this.itemEnchants = itemEnchants;
    }

    public int getCustomModelData() {
        return CustomModelData;
    }

    public void setCustomModelData(int customModelData) {
        CustomModelData = customModelData;
    }

    public Boolean getCraftable() {
        return Craftable;
    }

    public void setCraftable(Boolean craftable) {
        Craftable = craftable;
    }

    public Boolean getBuyable() {
        return Buyable;
    }

    public void setBuyable(Boolean buyable) {
        Buyable = buyable;
    }

    public Boolean getCanFindInDungeons() {
        return canFindInDungeons;
    }

    public void setCanFindInDungeons(Boolean canFindInDungeons) {
        this.canFindInDungeons = canFindInDungeons;
    }

    public double getFindChance() {
        return findChance;
    }

    public void setFindChance(double findChance) {
        this.findChance = findChance;
    }

    public List<String> getStringBonuses() {
        return stringBonuses;
    }

    /**
     * generateFishingRod reorders the given list itself, moving DOUBLEDROP entries to the end.
     */
    public void setStringBonuses(List<String> stringBonuses) {
        this.stringBonuses = stringBonuses;
    }

    public List<Bonus> getBonuses() {
        return bonuses;
    }

    public void setBonuses(List<Bonus> bonuses) {
        this.bonuses = bonuses;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public Boolean getCanDropFromMobs() {
        return canDropFromMobs;
    }

    public void setCanDropFromMobs(Boolean canDropFromMobs) {
        this.canDropFromMobs = canDropFromMobs;
    }
}
