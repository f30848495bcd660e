/*
 * Shows the buyable fishing rods in a paged 36-slot menu and sells one to whoever clicks it,
 * charging through the Vault economy. createGUI clones each buyable rod's item, appends the
 * configured price lore and lays out one page with a filler row and page buttons. openGUI then
 * shows the menu and stores the page in the player's persistent data under nr. The handlers act
 * only while that key is present: drags and clicks are cancelled, page buttons rebuild the menu on
 * a fresh instance, and clicking an item tagged with the recipe key withdraws its rod's price and
 * hands over one copy.
 */
package me.dalranor.Menus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Utils.ColorUtils;
import me.dalranor.Utils.NumberUtils;
import me.dalranor.Utils.SendMessageUtils;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import nf.noonefishing.API.NoOneFishingAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SellMenu implements Listener {

    /**
     * Taken from the main class's static instance, which must be set before any SellMenu is
     * created.
     */
    NoOneRodsMain pl = NoOneRodsMain.instance;

    Inventory inv;

    int maxItemsOnPage = 27;

    /**
     * Placeholder until createGUI recomputes it as the buyable count divided by 27.
     */
    int MaxPage = 1;

    /**
     * Its presence in the player's data marks this menu as open, and its value is the page shown.
     */
    NamespacedKey nr = new NamespacedKey(pl, "nr-sellmenu");

    int Page = 0;

    /**
     * The economy is captured once per instance, when the instance is built.
     */
    Economy econ = NoOneRodsMain.getEconomy();


    public void createGUI() {
        String guiName = ColorUtils.hex(pl.getConfig().getString("menus.sellmenu.title"));

        inv = Bukkit.createInventory(null, 36, guiName);

        // Holds clones, so the lore and amount changes below stay on the menu copies.
        List<ItemStack> buyRods = new ArrayList<>();

        for (FishingRod fishingRod : NoOneRodsMain.rodsList) {
            if (fishingRod.getBuyable()) {
                buyRods.add(fishingRod.getItem().clone());
            }
        }

        for (ItemStack item : buyRods) {
            // Read fresh for each rod, because the list is rewritten in place with this rod's
            // price.
            List<String> addlore = pl.getConfig().getStringList("menus.sellmenu.additional_lore");
            ItemMeta im = item.getItemMeta();
            for (int i = 0; i < addlore.size(); i++) {
                NamespacedKey priceKey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "price");
                // The price is the double stored in the item's data under the price key, and an
                // item without it fails on unboxing. A stored 150 is shown as 150.0.
                double price = im.getPersistentDataContainer().get(priceKey, PersistentDataType.DOUBLE);
                addlore.set(i, ColorUtils.hex(addlore.get(i).replace("%price%", String.valueOf(price))));
            }

            // Starts from the item's existing lore, or from an empty list when it has none.
            List<String> new_lore = im.hasLore() ? im.getLore() : new ArrayList<>();
            NamespacedKey loreKey = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneRods"), "lore");
            // The lore key marks an item whose price lines are already appended, so an item
            // carrying it gets no second copy. The marker is set just below.
            if (!im.getPersistentDataContainer().has(loreKey, PersistentDataType.INTEGER)) {
                new_lore.addAll(addlore);
            }

            im.setLore(new_lore);

            im.getPersistentDataContainer().set(loreKey, PersistentDataType.INTEGER, 0);

            item.setItemMeta(im);

            new_lore.clear();
            addlore.clear();
        }

        // Capped at one page, so each call walks at most 27 rods.
        int count = buyRods.size();

        if (buyRods.size() > maxItemsOnPage) {
            count = maxItemsOnPage;
        }

        for (int i = 0; i < count; i++) {
            // Paging uses absolute index i + 27 * Page and breaks at the total. With 30 rods, page
            // 1 gets indices 27 to 29 in slots 0 to 2.
            if (i + (maxItemsOnPage * Page) == buyRods.size()) break;
            setItemToSlot(buyRods.get(i + (maxItemsOnPage * Page)), i);
        }

        // Computed before the buttons, which compare Page against it. For example, 30 rods give 1.
        MaxPage = buyRods.size() / maxItemsOnPage;

        // The filler row goes in first so the page buttons overwrite slots 27 and 35.
        setItemFillerSlot(new ItemStack(Material.BLACK_STAINED_GLASS_PANE), 27, 36);

        if (buyRods.size() > maxItemsOnPage && Page != MaxPage) {
            setNextPageItemToSlot(new ItemStack(Material.getMaterial(pl.getConfig().getString("menus.sellmenu.buttons.nextpage.material"))), 35, "menus.sellmenu.buttons.nextpage", new NamespacedKey(pl, "button"), "next");
        }

        if (Page > 0) {
            setPrevPageItemToSlot(new ItemStack(Material.getMaterial(pl.getConfig().getString("menus.sellmenu.buttons.prevpage.material"))), 27, "menus.sellmenu.buttons.prevpage", new NamespacedKey(pl, "button"), "prev");
        }

    }

    /**
     * The page is written after opening, because opening fires the close event for any menu
     * already open and CloseInventory removes the key.
     */
    public void openGUI(Player player) {
        player.openInventory(inv);
        player.getPersistentDataContainer().set(nr, PersistentDataType.INTEGER, Page);
    }

    public void closeGUI(Player player) {
        player.closeInventory();
    }

    /**
     * Sets the stack size to slot + 1, so each icon's count shows its position.
     */
    public void setItemToSlot(ItemStack item, int slot) {
        item.setAmount(slot + 1);
        inv.setItem(slot, item);
    }

    /**
     * Fills slots slot through slot2 - 1 with one stack renamed to a single space.
     */
    public void setItemFillerSlot(ItemStack item, int slot, int slot2) {
        for (int i = 0; i < (slot2 - slot); i++) {
            ItemMeta im = item.getItemMeta();
            im.setDisplayName(" ");
            item.setItemMeta(im);
            inv.setItem(slot + i, item);
        }
    }

    /**
     * The amount Page + 2 shows the next page's number counted from 1. ClickActions reads the
     * stored type to decide the direction.
     */
    public void setNextPageItemToSlot(ItemStack item, int slot, String path, NamespacedKey key, String type) {
        item.setAmount(Page + 2);

        ItemMeta im = item.getItemMeta();

        im.getPersistentDataContainer().set(key, PersistentDataType.STRING, type);
        im.setDisplayName(SendMessageUtils.gcString(path + ".name"));
        im.setLore(SendMessageUtils.gcStringList(path + ".lore"));

        item.setItemMeta(im);

        inv.setItem(slot, item);
    }

    /**
     * The amount Page + 1 shows the previous page's number counted from 1, so page 1 shows 1.
     */
    public void setPrevPageItemToSlot(ItemStack item, int slot, String path, NamespacedKey key, String type) {
        item.setAmount(Page + 1);

        ItemMeta im = item.getItemMeta();

        im.getPersistentDataContainer().set(key, PersistentDataType.STRING, type);
        im.setDisplayName(SendMessageUtils.gcString(path + ".name"));
        im.setLore(SendMessageUtils.gcStringList(path + ".lore"));

        item.setItemMeta(im);

        inv.setItem(slot, item);
    }

    /**
     * Cancels every drag while the key is set.
     */
    @EventHandler
    public void DragEvent(InventoryDragEvent e) {
        if (!e.getWhoClicked().getPersistentDataContainer().has(nr, PersistentDataType.INTEGER)) return;

        e.setCancelled(true);
    }

    /**
     * Removing the key stops the other handlers from acting on this player.
     */
    @EventHandler
    public void CloseInventory(InventoryCloseEvent e) {
        if (!e.getPlayer().getPersistentDataContainer().has(nr, PersistentDataType.INTEGER)) return;

        e.getPlayer().getPersistentDataContainer().remove(nr);
    }

    /**
     * Clicks on empty slots or on items without meta return early and are not cancelled.
     */
    @EventHandler
    public void ClickActions(InventoryClickEvent e) {
        if (!e.getWhoClicked().getPersistentDataContainer().has(nr, PersistentDataType.INTEGER)) return;
        if (e.getCurrentItem() == null) return;
        if (!e.getCurrentItem().hasItemMeta()) return;

        NamespacedKey btnkey = new NamespacedKey(pl, "button");

        if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().has(btnkey, PersistentDataType.STRING)) {
            SellMenu menu = new SellMenu();
            if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(btnkey, PersistentDataType.STRING).equals("next")) {
                // Advances the stored page by one and reads it back as the new instance's Page
                // before rebuilding.
                e.getWhoClicked().getPersistentDataContainer().set(nr, PersistentDataType.INTEGER, e.getWhoClicked().getPersistentDataContainer().get(nr, PersistentDataType.INTEGER) + 1);
                menu.Page = e.getWhoClicked().getPersistentDataContainer().get(nr, PersistentDataType.INTEGER);
                menu.createGUI();
                menu.openGUI((Player) e.getWhoClicked());
            }
            if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(btnkey, PersistentDataType.STRING).equals("prev")) {
                e.getWhoClicked().getPersistentDataContainer().set(nr, PersistentDataType.INTEGER, e.getWhoClicked().getPersistentDataContainer().get(nr, PersistentDataType.INTEGER) - 1);
                menu.Page = e.getWhoClicked().getPersistentDataContainer().get(nr, PersistentDataType.INTEGER);
                menu.createGUI();
                menu.openGUI((Player) e.getWhoClicked());
            }
        }

        NamespacedKey key = new NamespacedKey(pl, "recipe");

        if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
            // Strips .yml from the tag so it compares with rod names stripped the same way.
            String name = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING).replace(".yml", "");

            // Takes the first matching rod, and get(0) throws when none matches. The same index
            // selects from rodsItemsList, so both lists must stay in the same order.
            FishingRod rod = NoOneRodsMain.rodsList.get(NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(name)).collect(Collectors.toList()).get(0)));
            ItemStack rodItem = NoOneRodsMain.rodsItemsList.get(NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(name)).collect(Collectors.toList()).get(0)));

            // The charge comes from the rod object, not from the price stored on the displayed
            // item.
            double price = rod.getPrice();

            // Only a positive balance leads to a withdrawal attempt, and zero or less goes
            // straight to the failure message. A positive balance below the price is left to the
            // economy's response.
            if (econ.getBalance((Player) e.getWhoClicked()) > 0) {
                EconomyResponse r = econ.withdrawPlayer((Player) e.getWhoClicked(), price);
                if (r.transactionSuccess()) {
                    // One copy goes into the inventory when NoOneFishingAPI.hasAvaliableSlot
                    // reports room, and otherwise it drops at the player's location. Either way
                    // the amount is forced to 1.
                    if (NoOneFishingAPI.hasAvaliableSlot((Player) e.getWhoClicked())) {
                        rodItem.setAmount(1);
                        e.getWhoClicked().getInventory().addItem(rodItem);
                    } else {
                        rodItem.setAmount(1);
                        e.getWhoClicked().getWorld().dropItem(e.getWhoClicked().getLocation(), rodItem);
                    }
                    // The %price% placeholder is filled with NumberUtils.round(price, 1) turned
                    // into a string.
                    e.getWhoClicked().sendMessage(SendMessageUtils.gcStringWithPrefix("msg.successbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
                } else {
                    e.getWhoClicked().sendMessage(SendMessageUtils.gcStringWithPrefix("msg.unsuccessbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
                }
            } else {
                e.getWhoClicked().sendMessage(SendMessageUtils.gcStringWithPrefix("msg.unsuccessbuy").replace("%name%", rodItem.getItemMeta().getDisplayName()).replace("%price%", String.valueOf(NumberUtils.round(price, 1))));
            }

        }


        // Cancels every click that reaches this point, including purchases and filler, so no menu
        // item can be taken.
        e.setCancelled(true);
    }

}
