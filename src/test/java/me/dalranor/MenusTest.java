/*
 * Checks the recipe and shop menus through the StandIn server. It covers what they list, clicking
 * a rod to see its recipe or buy it, and cancelling clicks and drags only inside these menus. It
 * also checks paging once the rods fill more than a page. Bare Rod is speedrod renamed, with its
 * tier and bonus lore lines and its SPEEDBOOST line removed, so its lore is almost empty.
 */
package me.dalranor;

import static me.dalranor.StandIn.run;
import static me.dalranor.StandIn.slotOf;
import static me.dalranor.StandIn.steve;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenusTest {

    @BeforeAll
    static void start() throws Exception {
        StandIn.start(null);
        StandIn.copyRod("speedrod.yml", "rod.yml", "Speed Rod", "Bare Rod", "  - \"&7Tier: %tier%\"\n  - \"\"\n  - \"&7Bonuses:\"\n", "", "  - \"SPEEDBOOST:2\"\n", "");
        run("nrreload");
    }

    @Test
    void recipeMenuShowsTheRodsAndTheirRecipes() {
        String menu = run("/nrrecipe");
        assertTrue(menu.contains("Rod Recipes:"));
        // Not every rod has an entry here. God Rod has none.
        assertFalse(menu.contains("God Rod"));
        // slotOf reads the slot from the printed menu, so the test does not depend on the order of
        // the rods.
        String recipe = run("click " + slotOf(menu, "Speed Rod"));
        assertTrue(recipe.contains("Recipe: Speed Rod:\n  0: FISHING_ROD x1 \"Speed Rod\""));
        // Grid cell i from CraftUtils shows in slot i + 1. For [U S, FST, S T], cell 0 (SUGAR) is
        // slot 1, and the blank cells 1 and 7 leave slots 2 and 8 empty.
        assertTrue(recipe.contains("  1: SUGAR x1\n  3: STICK x1\n  4: FEATHER x1\n  5: STICK x1\n  6: STRING x1\n  7: STICK x1\n  9: STRING x1\n"));
        assertTrue(run("close", "/nrrecipe", "click " + slotOf(menu, "Bare Rod")).contains("Recipe: Bare Rod:\n  0: FISHING_ROD x1 \"Bare Rod\""));
        run("close");
    }

    @Test
    void shopMenuShowsThePricesAndSells() {
        String menu = run("money 5000", "/nrshop");
        // The shop lore is the rod's own lore plus a Price line. SPEEDBOOST:2 is shown as Fishing
        // speed +100.0%.
        assertTrue(menu.contains("\"Speed Rod\" lore [Tier: Common, , Bonuses:, Fishing speed +100.0%, Price: 500.0]"));
        steve().getInventory().clear();
        String bought = run("click " + slotOf(menu, "Speed Rod"), "money", "close", "inv");
        assertTrue(bought.contains("You bought Speed Rod for 500.0!"));
        assertTrue(bought.contains("Balance of Steve: 4500.0"));
        assertTrue(bought.contains("Inventory:\n  0: FISHING_ROD x1 \"Speed Rod\""));
        // menu was printed before the purchase. Bare Rod's shop lore is only its price, because
        // its own lines were removed.
        assertTrue(menu.contains("\"Bare Rod\" lore [Price: 500.0]"));
        assertTrue(run("/nrshop", "click " + slotOf(menu, "Bare Rod"), "close").contains("You bought Bare Rod for 500.0!"));
    }

    @Test
    void menusCancelClicksAndDragsUntilClosed() {
        for (String command : new String[] {"/nrrecipe", "/nrshop"}) {
            // A click at slot 30 and a drag are both cancelled in these menus. In a plain chest
            // that Steve opens, neither is cancelled, so the handlers must tell the plugin's menus
            // apart from other inventories.
            String menu = run(command, "click 30", "drag", "close");
            assertTrue(menu.contains("click cancelled: true"));
            assertTrue(menu.contains("drag cancelled: true"));
            Inventory chest = new Inventory(9, "Chest");
            chest.setItem(0, new ItemStack(Material.STICK));
            steve().openInventory(chest);
            assertTrue(run("click 0", "drag", "close").contains("click cancelled: false\ndrag cancelled: false"));
        }
    }

    @Test
    void nextPageButtonOpensTheNextPage() throws Exception {
        // Eighteen more rods make the recipe menu need a second page, which the Next page arrow at
        // slot 35 opens.
        for (int i = 0; i < 18; i++) {
            StandIn.copyRod("speedrod.yml", "copy" + i + ".yml", "Speed Rod", "Copy " + i);
        }
        String first = run("nrreload", "/nrrecipe");
        assertTrue(first.contains("35: ARROW x2 \"Next page\""));
        String second = run("click 35");
        assertTrue(second.contains("0: FISHING_ROD x1"));
        // The last page shows a Previous page arrow at 27 and no Next page arrow at 35.
        assertTrue(second.contains("27: ARROW x2 \"Previous page\""));
        assertFalse(second.contains("35: ARROW"));
        // The copies are deleted and the plugin reloaded, so later tests see the usual rods.
        for (int i = 0; i < 18; i++) {
            new File(StandIn.DATA, "rods/copy" + i + ".yml").delete();
        }
        run("close", "nrreload");
    }
}
