/*
 * Checks each rod bonus on catches made in the StandIn server. It covers the hook wait,
 * competition points, weight, price, enchantment levels, exp, the magnetic item and the double
 * drop. It also checks a rod whose bonus line is removed. Copies of the default rods raise their
 * chances to 100 so the random bonuses happen every time, and a reload loads the copies before any
 * test runs.
 */
package me.dalranor;

import static me.dalranor.StandIn.run;
import static me.dalranor.StandIn.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FishingTest {
    /**
     * By the assertions below, this cod has 4 exp, weight 2.5, price 10 and 3 competition points.
     */
    static final String FISH = "catch COD 4 2.5 10 3";

    @BeforeAll
    static void start() throws Exception {
        StandIn.start(null);
        StandIn.copyRod("doublerod.yml", "certaindouble.yml", "DOUBLEDROP:10", "DOUBLEDROP:100");
        // certainenchant also gains XPBOOST:2, so a test can see that a bonus listed after the
        // enchantment boost still acts.
        StandIn.copyRod("enchantmentrod.yml", "certainenchant.yml", "ENCHANTMENTLEVELBOOST:30\"", "ENCHANTMENTLEVELBOOST:100\"\n  - \"XPBOOST:2\"");
        StandIn.copyRod("magneticrod.yml", "certainmagnetic.yml", "MAGNETIC:25", "MAGNETIC:100");
        // plainrod is xprod with its XPBOOST line removed.
        StandIn.copyRod("xprod.yml", "plainrod.yml", "  - \"XPBOOST:2\"\n", "");
        run("nrreload");
    }

    @Test
    void speedBoostShortensTheWait() {
        // The plain rod waits min 100, max 600. The speed boost brings this down to min 0, max
        // 301.
        assertTrue(with("speedrod", "fish").contains("Hook wait time: min 0, max 301, lure applies: true"));
    }

    @Test
    void competitionBoostMultipliesPointsOnlyInACompetition() {
        // Points double from 3 to 6 only while a competition runs. With no competition they stay
        // at 3.
        assertTrue(with("competitionrod2level", "competition on", FISH).contains("Caught COD x1 lore [Weight: 2.5 kg] weight 2.5 price 10.0 points 6"));
        assertTrue(with("competitionrod2level", "competition off", FISH).contains("points 3"));
    }

    @Test
    void weightAndPriceBoostMultiplyTheFish() {
        // The weight boost doubles 2.5 to 5.0, and the lore follows. The price boost doubles 10 to
        // 20 and leaves the weight as it is.
        assertTrue(with("weightrod2level", FISH).contains("Caught COD x1 lore [Weight: 5.0 kg] weight 5.0 price 10.0"));
        assertTrue(with("pricerod2level", FISH).contains("Caught COD x1 lore [Weight: 2.5 kg] weight 2.5 price 20.0"));
    }

    @Test
    void boostsLeaveACatchWithoutFishDataAlone() {
        // catch COD 4 has no fish data, so each boost must skip it. Splitting on "Caught COD x1"
        // followed by a line end counts three catches, each printed with no lore or values.
        String caught = with("weightrod2level", "catch COD 4") + with("pricerod2level", "catch COD 4") + with("competitionrod2level", "competition on", "catch COD 4");
        assertFalse(caught.contains("Could not pass"));
        assertEquals(3, caught.split("Caught COD x1\n").length - 1);
    }

    @Test
    void enchantmentBoostRaisesEachEnchantmentToItsMaximumAndLeavesLaterBonusesActing() {
        String book = with("certainenchant", "catch ENCHANTED_BOOK 3 sharpness:2 mending:1");
        assertTrue(book.contains("Caught ENCHANTED_BOOK x1 mending:1 sharpness:3"));
        // Exp is read first, so the check is relative. XPBOOST:2 turns the catch's 4 exp into 8,
        // even though the enchantment boost had nothing to raise.
        int exp = StandIn.steve().getTotalExperience();
        String plain = with("certainenchant", "catch COD 4");
        assertTrue(plain.contains("Caught COD x1\n"));
        assertTrue(plain.contains("Steve's exp: " + (exp + 8)));
        assertFalse(plain.contains("Could not pass"));
    }

    @Test
    void xpBoostGivesTheExpTimesTheMultiplier() {
        int exp = StandIn.steve().getTotalExperience();
        // 5 exp times a multiplier of 2 gives 10.
        assertTrue(with("xprod", "catch SALMON 5").contains("Steve's exp: " + (exp + 10)));
    }

    @Test
    void magneticDropsAnItemThatMovesWithTheCatch() {
        List<String> near = new ArrayList<>();
        // Two entities sit near the hook: the cod and a second item that is not a cod. Both end
        // their line with the same motion.
        for (String line : with("certainmagnetic", "catch COD 4").split("\n")) {
            if (line.startsWith("Near the hook: ")) near.add(line);
        }
        assertEquals(2, near.size());
        assertFalse(near.get(1).startsWith("Near the hook: COD"));
        assertEquals(near.get(0).replaceAll(".* moving ", ""), near.get(1).replaceAll(".* moving ", ""));
    }

    @Test
    void doubleDropGivesACopyOfTheCatch() {
        // The copy lands in slot 1, next to the rod in slot 0, and carries the catch's lore.
        assertTrue(with("certaindouble", FISH).contains("  1: COD x1 lore [Weight: 2.5 kg]"));
    }

    @Test
    void aRodWithoutBonusesChangesNothing() {
        int exp = StandIn.steve().getTotalExperience();
        // With no bonus, the wait, the points during a competition and Steve's exp all stay as
        // they were, and no copy is added.
        String plain = with("plainrod", "fish", "competition on", FISH);
        assertTrue(plain.contains("Hook wait time: min 100, max 600"));
        assertTrue(plain.contains("Caught COD x1 lore [Weight: 2.5 kg] weight 2.5 price 10.0 points 3"));
        assertTrue(plain.contains("Steve's exp: " + exp));
        assertFalse(plain.contains("  1: COD"));
    }
}
