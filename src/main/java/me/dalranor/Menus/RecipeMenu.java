/*
 * Shows the craftable fishing rods in two inventory views: a paged 36-slot list, and a workbench
 * view that lays out one rod's ingredients. createGUI or createRecipeGUI fills inv, then openGUI
 * shows it and stores the current page in the player's persistent data under the nr key. That
 * stored key is the state the three event handlers share. While it is present, drags and clicks
 * are cancelled, page buttons rebuild the list on a fresh instance, and clicking an item tagged
 * with the recipe key opens that rod's workbench view. Closing the inventory removes the key.
 */
package me.dalranor.Menus;

import java.util.List;
import java.util.stream.Collectors;

import me.dalranor.Classes.FishingRod;
import me.dalranor.Main.NoOneRodsMain;
import me.dalranor.Utils.ColorUtils;
import me.dalranor.Utils.SendMessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class RecipeMenu implements Listener {

    /**
     * Looked up by name, so the plugin registered as NoOneRods must be loaded when an instance is
     * created, or the key below cannot be built.
     */
    Plugin pl = Bukkit.getPluginManager().getPlugin("NoOneRods");

    Inventory inv;

    /**
     * Rod slots per page are the first three rows, slots 0 to 26. The fourth row is kept for
     * filler and page buttons.
     */
    int maxItemsOnPage = 27;

    /**
     * Index of the last page, fixed when the instance is built by integer division of the
     * craftable count by 27. For example, 30 craftable rods give 1, meaning pages 0 and 1.
     */
    int MaxPage = NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList()).size() / maxItemsOnPage;

    /**
     * openGUI stores the shown page under this key in the player's data, and the handlers treat
     * its presence as this menu being open. Ingredients in the recipe view are also tagged with
     * it.
     */
    NamespacedKey nr = new NamespacedKey(pl, "nr-recipemenu");

    /**
     * Zero-based page built by createGUI. The click handler sets it on a new instance before
     * rebuilding.
     */
    int Page = 0;


    /**
     * Builds the list for Page into inv. It must run before openGUI, which shows whatever inv
     * holds.
     */
    public void createGUI() {

        String guiName = ColorUtils.hex(pl.getConfig().getString("menus.recipemenu.title"));

        inv = Bukkit.createInventory(null, 36, guiName);

        // Capped below at one page, so each call walks at most 27 rods.
        int count = NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList()).size();

        if (NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList()).size() > maxItemsOnPage) {
            count = maxItemsOnPage;
        }

        List<FishingRod> rods = NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList());
        
        for (int i = 0; i < count; i++) {
            // Stops when the absolute index reaches the total, which ends a partly filled last
            // page. With 30 rods on page 1, indices 27 to 29 fill slots 0 to 2, and at i = 3 the
            // index hits 30 and the loop breaks.
            if (i + (maxItemsOnPage * Page) == NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList()).size()) break;
            // Cloned, so the stack size that setItemToSlot sets stays on the copy.
            setItemToSlot(rods.get(i + (maxItemsOnPage * Page)).getItem().clone(), i);
        }

        // The filler row goes in first so the buttons placed after it overwrite slots 27 and 35.
        setItemFillerSlot(new ItemStack(Material.BLACK_STAINED_GLASS_PANE), 27, 36);

        // A next button appears only when the rods span more than one page and this is not the
        // last page.
        if (NoOneRodsMain.rodsList.stream().filter(x -> x.getCraftable()).collect(Collectors.toList()).size() > maxItemsOnPage && Page != MaxPage) {
            setNextPageItemToSlot(new ItemStack(Material.getMaterial(pl.getConfig().getString("menus.recipemenu.buttons.nextpage.material"))), 35, "menus.recipemenu.buttons.nextpage", new NamespacedKey(pl, "button"), "next");
        }

        if (Page > 0) {
            setPrevPageItemToSlot(new ItemStack(Material.getMaterial(pl.getConfig().getString("menus.recipemenu.buttons.prevpage.material"))), 27, "menus.recipemenu.buttons.prevpage", new NamespacedKey(pl, "button"), "prev");
        }

    }

    /**
     * Puts the rod in slot 0, the workbench result slot. Ingredient entry i goes to slot i + 1 of
     * the crafting grid, in list order. Because setItemToSlot is used, the rod stack shows amount
     * 1.
     */
    public void createRecipeGUI(FishingRod rod, ItemStack rodItem) {
        String guiName = ColorUtils.hex(pl.getConfig().getString("menus.recipemenu.recipetitle").replace("%rod_name%", rodItem.getItemMeta().getDisplayName()));

        inv = Bukkit.createInventory(null, InventoryType.WORKBENCH, guiName);

        setItemToSlot(rodItem, 0);


        for (int i = 0; i < rod.getCraftIngredients().size(); i++) {

            // A failure on one ingredient, such as a null entry, is swallowed: that slot stays
            // empty and the rest are still placed. Each placed ingredient carries the nr key with
            // value 1.
            try {
                ItemStack item = rod.getCraftIngredients().get(i);
                ItemMeta im = item.getItemMeta();
                im.getPersistentDataContainer().set(nr, PersistentDataType.INTEGER, 1);
                item.setItemMeta(im);
                setItemToRecipeSlot(item, i + 1);
            } catch (Exception ignored) {}
        }

    }

    /**
     * Order matters here. Opening replaces any open menu, whose close event runs CloseInventory
     * and removes the key, so the page is written only after the new view is open.
     */
    public void openGUI(Player player) {
        player.openInventory(inv);
        player.getPersistentDataContainer().set(nr, PersistentDataType.INTEGER, Page);
    }

    public void closeGUI(Player player) {
        player.closeInventory();
    }

    /**
     * Sets the stack size to slot + 1, so each icon's count shows its position: slot 0 shows 1 and
     * slot 26 shows 27.
     */
    public void setItemToSlot(ItemStack item, int slot) {
        item.setAmount(slot + 1);
        inv.setItem(slot, item);
    }

    /**
     * Fills slots slot through slot2 - 1 with one stack renamed to a single space. The arguments
     * 27 and 36 cover the whole bottom row.
     */
    public void setItemFillerSlot(ItemStack item, int slot, int slot2) {
        for (int i = 0; i < (slot2 - slot); i++) {
            ItemMeta im = item.getItemMeta();
            im.setDisplayName(" ");
            item.setItemMeta(im);
            inv.setItem(slot + i, item);
        }
    }

    public void setItemToRecipeSlot(ItemStack item, int slot) {
        inv.setItem(slot, item);
    }

    /**
     * The amount Page + 2 shows the next page's number counted from 1, so page 0 shows 2.
     * ClickActions reads the type string stored under key to choose the direction. Name and lore
     * come from path plus .name and .lore.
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
     * Same as the next button, except the amount Page + 1 shows the previous page's number counted
     * from 1, so page 1 shows 1.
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
     * Cancels every drag the player makes while the key is set, in either the top or the bottom
     * inventory.
     */
    @EventHandler
    public void DragEvent(InventoryDragEvent e) {
        if (!e.getWhoClicked().getPersistentDataContainer().has(nr, PersistentDataType.INTEGER)) return;

        e.setCancelled(true);
    }

    /**
     * Removing the key stops the drag and click handlers from acting on this player.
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
            RecipeMenu menu = new RecipeMenu();
            if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(btnkey, PersistentDataType.STRING).equals("next")) {
                // Advances the stored page by one and reads it back as the new instance's Page.
                // That instance's MaxPage is recomputed from the current rod list when it is
                // built.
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
            String name = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING).replace(".yml", "");

            // Takes the first rod whose name without .yml matches the tag, and get(0) throws if
            // none matches. The same index is then used in rodsItemsList, so the two lists must
            // stay in the same order.
            FishingRod rod = NoOneRodsMain.rodsList.get(NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(name)).collect(Collectors.toList()).get(0)));
            ItemStack rodItem = NoOneRodsMain.rodsItemsList.get(NoOneRodsMain.rodsList.indexOf(NoOneRodsMain.rodsList.stream().filter(x -> x.getName().replace(".yml", "").equals(name)).collect(Collectors.toList()).get(0)));
            RecipeMenu recipeMenu = new RecipeMenu();

            recipeMenu.createRecipeGUI(rod, rodItem);
            recipeMenu.openGUI((Player) e.getWhoClicked());
        }

        // Cancels every click that reaches this point, including clicks on filler and ingredients,
        // so nothing can be taken from either view.
        e.setCancelled(true);
    }

}
