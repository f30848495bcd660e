/*
 * Applies a fishing rod's stored bonuses to each NoOneFishing catch. The handler needs a rod
 * somewhere in the player's inventory and a main-hand item whose persistent data has a slot 0
 * bonus type. It then walks bonus slots 0 through BonusCount-1, reading each slot's type and its
 * multiplier or chance from the rod. Value bonuses rewrite the caught stack's NoOneFishing data
 * and put it back on the hooked item entity; the others give experience, drop extra items or hand
 * the player a copy of the catch. Slots act independently, so several bonuses stack in slot order
 * on one catch.
 */
package me.dalranor.Listeners;

import java.util.List;
import java.util.Map;
import java.util.Random;

import me.dalranor.Classes.Bonus;
import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Utils.NumberUtils;

import nf.noonefishing.API.NoOneFishingAPI;
import nf.noonefishing.API.NoOneFishingEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class NoOneFishingEventListener implements Listener {

    /**
     * Plugin instance kept statically from the constructor; the handler reads the bonus slot count
     * through it and uses it as the owner of the delayed task.
     */
    private static NoOneRodsMain pl;
    public NoOneFishingEventListener(NoOneRodsMain plugin) {
        pl = plugin;
    }

    @EventHandler
    public void FishingEvent (NoOneFishingEvent e) {
        // The rod check looks at the whole inventory, while all bonus data below is read from the
        // main-hand item only.
        if(!e.getPlayer().getInventory().contains(Material.FISHING_ROD)) return;
        if(!e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) return;

        NamespacedKey nbtbonustype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus0-type");
        // A rod is only processed when slot 0 holds a type; a rod with types only in later slots
        // is ignored here.
        if(!e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().has(nbtbonustype, PersistentDataType.STRING)) return;

        Player player = e.getPlayer();
        ItemStack rod = e.getPlayer().getInventory().getItemInMainHand();
        int i = 0;
        // Each slot i uses the key nr-bonus<i>-type plus nr-bonus<i>-multiplier or
        // nr-bonus<i>-chance; with BonusCount 3 the loop checks slots 0, 1 and 2 and skips any
        // slot without a type.
        while (i < pl.BonusCount) {
            NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-type");
            if (rod.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                // The type string was checked present just above, so it is non-null here; a type
                // matching no case does nothing.
                switch (rod.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING)) {
                    case "COMPETITIONBOOST":
                        // Competition points are only boosted while a competition is running and
                        // the catch is a NoOneFishing custom fish.
                        if (NoOneFishingAPI.checkCompetiton()) {
                            if (NoOneFishingAPI.checkCustomCatch(e.getCatchedFish())) {
                                int p = NoOneFishingAPI.getCompetitionPoint(e.getCatchedFish());
                                NamespacedKey boostkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-multiplier");
                                Bonus bonus = new Bonus("COMPETITIONBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(boostkey, PersistentDataType.DOUBLE));
                                // The int cast truncates: 7 points with multiplier 1.5 gives 10.5,
                                // stored as 10.
                                p = (int) (p * bonus.getMultiplier());
                                NamespacedKey point = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-nrp");
                                ItemStack new_caught = NoOneFishingAPI.replaceIntNBT(e.getCatchedFish(), point, PersistentDataType.INTEGER, p);
                                // The caught entity must be an Item for this cast; the rewritten
                                // stack replaces its contents and the item is re-attached to the
                                // hook.
                                Item item = (Item) e.getCaught();
                                item.setItemStack(new_caught);
                                e.getHook().setHookedEntity(item);
                            }
                        }
                        break;
                    case "WEIGHTBOOST":
                        if (NoOneFishingAPI.checkCustomCatch(e.getCatchedFish())) {
                            NamespacedKey weightkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-multiplier");
                            Bonus weightbonus = new Bonus("WEIGHTBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(weightkey, PersistentDataType.DOUBLE));
                            NamespacedKey weight = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-weight");
                            // The stored float weight goes through NumberUtils.round with 1 both
                            // before and after scaling, e.g. 2.5 with multiplier 2 becomes 5.0.
                            float old_weight = (float) NumberUtils.round(e.getCatchedFish().getItemMeta().getPersistentDataContainer().get(weight, PersistentDataType.FLOAT), 1);
                            float new_weight = (float) NumberUtils.round((old_weight * weightbonus.getMultiplier()), 1);

                            ItemStack new_caught = NoOneFishingAPI.replaceFloatNBT(e.getCatchedFish(), weight, PersistentDataType.FLOAT, new_weight);

                            ItemMeta meta = new_caught.getItemMeta();
                            // Lore shows the weight as text, so every occurrence of the old
                            // value's string form in each line is swapped for the new one; a line
                            // containing "2.5" ends up containing "5.0".
                            if(!meta.getLore().isEmpty()) {
                                List<String> lore = meta.getLore();
                                for(int j = 0; j < lore.size(); j++) {
                                    lore.set(j, lore.get(j).replace(String.valueOf(old_weight), String.valueOf(new_weight)));
                                }
                                meta.setLore(lore);
                            }
                            new_caught.setItemMeta(meta);

                            Item item = (Item) e.getCaught();
                            item.setItemStack(new_caught);
                            e.getHook().setHookedEntity(item);

                        }
                        break;
                    case "PRICEBOOST":
                        if (NoOneFishingAPI.checkCustomCatch(e.getCatchedFish())) {
                            NamespacedKey pricekey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-multiplier");
                            Bonus pricebonus = new Bonus("PRICEBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(pricekey, PersistentDataType.DOUBLE));
                            NamespacedKey price = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-price");
                            double old_price = NumberUtils.round(e.getCatchedFish().getItemMeta().getPersistentDataContainer().get(price, PersistentDataType.DOUBLE), 1);
                            // Unlike weight, the scaled price is not rounded again and no lore is
                            // changed: 10.0 with multiplier 1.5 is stored as 15.0.
                            double new_price = (old_price * pricebonus.getMultiplier());

                            ItemStack new_caught = NoOneFishingAPI.replaceDoubleNBT(e.getCatchedFish(), price, PersistentDataType.DOUBLE, new_price);

                            Item item = (Item) e.getCaught();
                            item.setItemStack(new_caught);
                            e.getHook().setHookedEntity(item);
                        }
                        break;
                    case "ENCHANTMENTLEVELBOOST":
                        // Catches without enchantments are left alone, before any chance roll is
                        // made.
                        if(e.getCatchedFish().getEnchantments().isEmpty()) break;
                        NamespacedKey enchkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-chance");
                        Bonus enchbonus = new Bonus("ENCHANTMENTLEVELBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(enchkey, PersistentDataType.DOUBLE));
                        // nextInt(100) gives 0 to 99 and the bonus applies when chance >= roll, so
                        // chance 30 succeeds on rolls 0 to 30.
                        int rnd = new Random().nextInt(100);
                        if (enchbonus.getChance() < rnd) break;
                        ItemStack itemStack = e.getCatchedFish();
                        // Each enchantment is raised one level only if that stays within its max
                        // level; one already at max keeps its level, so Unbreaking II becomes III
                        // but Unbreaking III stays.
                        for (Map.Entry<Enchantment, Integer> en : itemStack.getEnchantments().entrySet()) {
                            if(en.getValue()+1 <= en.getKey().getMaxLevel()) {
                                itemStack.removeEnchantment(en.getKey());
                                itemStack.addUnsafeEnchantment(en.getKey(), (en.getValue()+1));
                            }
                        }

                        Item item = (Item) e.getCaught();
                        item.setItemStack(itemStack);
                        e.getHook().setHookedEntity(item);

                        break;
                    case "XPBOOST":
                        // XP boost needs no custom catch; it gives experience straight to the
                        // player rather than changing the event's drop.
                        NamespacedKey xpkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-multiplier");
                        Bonus xpbonus = new Bonus("XPBOOST:" + rod.getItemMeta().getPersistentDataContainer().get(xpkey, PersistentDataType.DOUBLE));
                        int old_xp = e.getExpToDrop();

                        // When the event drops no experience, a random base of 0 to 4 is used, so
                        // the boost can still give nothing.
                        if(old_xp == 0) {
                            old_xp = new Random().nextInt(5);
                        }

                        // Truncated to int: base 3 with multiplier 1.5 gives 4.
                        int new_xp = (int) (old_xp * xpbonus.getMultiplier());
                        player.giveExp(new_xp);
                        break;
                    case "MAGNETIC":
                        NamespacedKey magnetickey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-chance");
                        Bonus magneticbonus = new Bonus("MAGNETIC:" + rod.getItemMeta().getPersistentDataContainer().get(magnetickey, PersistentDataType.DOUBLE));
                        int rnd1 = new Random().nextInt(100);
                        if (magneticbonus.getChance() < rnd1) break;
                        // A random entry of the bonus's drop list is looked up as a material name;
                        // an empty list makes nextInt(0) throw.
                        Material material = Material.getMaterial(magneticbonus.getDrops().get(new Random().nextInt(magneticbonus.getDrops().size())));
                        ItemStack itemS = new ItemStack(material);
                        // The extra item is spawned at the hook's location rather than in the
                        // player's inventory.
                        e.getPlayer().getWorld().dropItem(e.getHook().getLocation(), itemS);
                        // next tick, give items at the hook the same velocity as the catch
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                // Every Item within 0.1 blocks of the hook gets the catch's
                                // velocity as read at that later tick.
                                for (Entity nearbyEntity : e.getHook().getNearbyEntities(0.1,0.1,0.1)) {
                                    if (nearbyEntity instanceof Item) {
                                        nearbyEntity.setVelocity(e.getCaught().getVelocity());
                                    }
                                }
                            }
                        }.runTaskLater(pl, 1L);
                        break;
                    case "DOUBLEDROP":
                        NamespacedKey boostkey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "nr-bonus" + i + "-chance");
                        Bonus bonus = new Bonus("DOUBLEDROP:" + rod.getItemMeta().getPersistentDataContainer().get(boostkey, PersistentDataType.DOUBLE));
                        int rnd2 = new Random().nextInt(100);
                        // Same roll as above: with chance 100 the copy is always given, since
                        // rolls never exceed 99.
                        if (bonus.getChance() < rnd2) break;
                        NoOneFishingAPI.giveCopyOfCaught(e.getCatchedFish(), e.getPlayer());
                        break;
                }
            }
            // Incremented for every slot, including slots without a type or with an unhandled
            // type.
            i++;
        }
    }
}
