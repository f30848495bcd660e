/*
 * Checks the first start in an empty plugins folder and the shutdown. The start should write
 * config.yml, bonus.yml and 13 rod files, load 13 rods and 8 bonuses, log the NoOneFishing hook,
 * register 10 recipes and read 9.9 from the update server. Stopping should leave no recipes. The
 * Order annotations make the start checks run before stop.
 */
package me.dalranor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.dalranor.Main.NoOneRodsMain;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Main;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

    @BeforeAll
    static void start() throws Exception {
        StandIn.start(null);
    }

    @Test
    @Order(1)
    void startWritesTheDefaultsAndRegistersTheRods() {
        assertTrue(new File(StandIn.DATA, "config.yml").isFile());
        assertTrue(new File(StandIn.DATA, "bonus.yml").isFile());
        assertEquals(13, new File(StandIn.DATA, "rods").list().length);
        assertEquals(13, NoOneRodsMain.rodsList.size());
        assertTrue(StandIn.startLog.contains("FishingRod count: 13"));
        assertTrue(StandIn.startLog.contains("Bonus count: 8"));
        assertTrue(StandIn.startLog.contains("NoOneFishing hooked: +"));
        String recipes = StandIn.run("recipes");
        assertTrue(recipes.contains("Recipes: 10"));
        // The key is the plugin namespace plus the rod's file name, as CraftUtils builds it from
        // getName.
        assertTrue(recipes.contains("noonerods:speedrod.yml [U S, FST, S T] {S=STICK, T=STRING, U=SUGAR, F=FEATHER} -> Speed Rod"));
        // 9.9 is the version that StandIn's local update server answers.
        assertEquals("9.9", NoOneRodsMain.versionstr);
    }

    @Test
    @Order(2)
    void stopRemovesTheRecipes() {
        // Stopping the server disables the plugin, and no recipe is left registered after that.
        assertTrue(StandIn.capture(Main::stop).contains("Recipes left: 0"));
    }
}
