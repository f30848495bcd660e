/*
 * Types the plugin's commands into the StandIn server and checks the printed replies. It covers
 * help, giving rods, buying from the shop against a balance, reloading rod files and tab
 * completion. The server starts once for the whole class, and only the inventory is cleared before
 * each test. Rod files and the balance carry over from one test to the next. Lines without a slash
 * run as the console, as the [to CONSOLE] reply in the reload test shows.
 */
package me.dalranor;

import static me.dalranor.StandIn.run;
import static me.dalranor.StandIn.steve;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {

    @BeforeAll
    static void start() throws Exception {
        StandIn.start(null);
    }

    @BeforeEach
    void emptyInventory() {
        steve().getInventory().clear();
    }

    @Test
    void helpSendsTheHelpLines() {
        String help = run("/nrhelp");
        assertTrue(help.contains("[to Steve] /nrgive <player> <rod> - give a rod to a player"));
        assertTrue(help.contains("[to Steve] /nrhelp - show this help"));
    }

    @Test
    void giveGivesTheRodOrDropsItWhenTheInventoryIsFull() {
        // The given rod lands in slot 0 of the emptied inventory.
        assertTrue(run("nrgive Steve xprod", "inv").contains("0: FISHING_ROD x1 \"XP Rod\""));
        // Filling all 36 storage slots leaves no room, so the rod is dropped at Steve's location,
        // 0 64 0.
        for (int slot = 0; slot < 36; slot++) {
            steve().getInventory().setItem(slot, new ItemStack(Material.STICK));
        }
        assertTrue(run("/nrgive Steve speedrod").contains("Dropped at 0.0 64.0 0.0: FISHING_ROD x1 \"Speed Rod\""));
    }

    @Test
    void giveRefusesWrongInput() {
        assertTrue(run("/nrgive Steve").contains("[NoOneRods] Usage: /nrgive <player> <rod>"));
        assertTrue(run("/nrgive Bob xprod").contains("Player Bob does not exist!"));
        assertTrue(run("/nrgive Steve nothing").contains("Rod nothing does not exist!"));
        // "price" is only a prefix of pricerod, and a prefix does not name a rod.
        assertTrue(run("/nrgive Steve price").contains("Rod price does not exist!"));
        assertFalse(run("inv").contains("FISHING_ROD"));
    }

    @Test
    void shopBuysTheRodOnlyWhenTheBalancePays() {
        // The money 2000 line is followed by a 1500 purchase, which leaves 500.
        String bought = run("money 2000", "/nrshop pricerod", "money", "inv");
        assertTrue(bought.contains("You bought Price Rod for 1500.0!"));
        assertTrue(bought.contains("Balance of Steve: 500.0"));
        assertTrue(bought.contains("0: FISHING_ROD x1 \"Price Rod\""));
        // The .yml name still finds Price Rod, so this purchase is refused because 500 cannot pay
        // 1500, not because of the name.
        String refused = run("/nrshop pricerod.yml", "money", "inv");
        assertTrue(refused.contains("You cannot afford Price Rod (1500.0)!"));
        assertTrue(refused.contains("Balance of Steve: 500.0"));
        assertFalse(refused.contains("1: FISHING_ROD"));
        // godrod is not offered for sale, so the shop answers as if the rod did not exist.
        String notForSale = run("/nrshop godrod", "/nrshop price", "inv");
        assertTrue(notForSale.contains("Rod godrod does not exist!"));
        assertTrue(notForSale.contains("Rod price does not exist!"));
        assertFalse(notForSale.contains("1: FISHING_ROD"));
    }

    @Test
    void reloadReadsTheRodFilesAgain() throws Exception {
        // newrod is a copy of xprod with a new display name and a 700 price. With speedrod.yml
        // deleted, the count stays 13, because the player's /nrreload does not reload.
        StandIn.copyRod("xprod.yml", "newrod.yml", "XP Rod", "New Rod", "price: 2000", "price: 700");
        new File(StandIn.DATA, "rods/speedrod.yml").delete();
        assertFalse(run("/nrreload").contains("Config reloaded"));
        assertEquals(13, NoOneRodsMain.rodsList.size());

        // regeneratedefaultrods brings speedrod.yml back, so the 13 defaults plus newrod make 14
        // rods.
        String reload = run("nrreload regeneratedefaultrods", "money 1000", "/nrshop newrod", "/nrrecipe");
        assertTrue(reload.contains("[to CONSOLE] [NoOneRods] Config reloaded!"));
        assertFalse(reload.contains("Craft error!"));
        assertTrue(reload.contains("You bought New Rod for 700.0!"));
        assertTrue(reload.contains("\"Speed Rod\""));
        // "Could not pass" begins Bukkit's log line for an exception thrown in an event handler.
        assertFalse(reload.contains("Could not pass"));
        assertEquals(14, NoOneRodsMain.rodsList.size());
        // Closing the recipe menu keeps it from staying open into later tests.
        run("close");
    }

    @Test
    void tabCompletesPlayersRodsAndTheReloadOption() {
        // A trailing space makes the last argument empty, so every option for that position is
        // printed.
        assertTrue(run("tab nrgive St").contains("Completions: [Steve]"));
        assertTrue(run("tab nrgive Steve x").contains("Completions: [xprod]"));
        assertTrue(run("tab nrreload ").contains("Completions: [regeneratedefaultrods]"));
        String shop = run("tab nrshop ");
        assertTrue(shop.contains("pricerod2level"));
        assertFalse(shop.contains("godrod"));
    }
}
