/*
 * Starts with a user config that holds only a custom prefix. It checks that the default keys are
 * added around that prefix, and that rods appear in the chests of new chunks and in the hands of
 * spawning mobs. The copies raise the chances to 100, and worldrod's mob list swaps DROWNED for
 * ZOMBIE, so a plain zombie spawn triggers it.
 */
package me.dalranor;

import static me.dalranor.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Main;

class WorldTest {

    @BeforeAll
    static void start() throws Exception {
        // This config.yml exists before the plugin starts, so the start has to merge the defaults
        // into it instead of writing a fresh file.
        StandIn.start("msg:\n  prefix: '[MyRods] '\n");
        StandIn.copyRod("xprod.yml", "worldrod.yml", "chance: 7", "chance: 100", "chance-spawn-mob-with-rod: 5", "chance-spawn-mob-with-rod: 100", "- DROWNED", "- ZOMBIE");
        StandIn.copyRod("speedrod.yml", "chestrod.yml", "Speed Rod", "Chest Rod", "chance: 10\n", "chance: 100\n");
        run("nrreload");
    }

    @Test
    void startAddsTheMissingConfigKeysAndKeepsTheUsersValues() throws Exception {
        String config = Files.readString(new File(StandIn.DATA, "config.yml").toPath());
        assertTrue(config.contains("prefix: '[MyRods] '"));
        assertTrue(config.contains("recipetitle:"));
        // The kept prefix shows up in the reload message.
        assertTrue(run("nrreload").contains("[to CONSOLE] [MyRods] Config reloaded!"));
    }

    @Test
    void newChunkChestGetsDamagedRodsBesideItsLootAndTheKeptRodsStayWhole() {
        String chunk = run("chunk");
        // A new chunk's chest gets a damaged XP Rod, with its damage out of the rod's 64
        // durability, plus a Chest Rod.
        assertTrue(chunk.matches("(?s)Chest:\n.*: FISHING_ROD x1 \"XP Rod\" .* damage \\d+/64\n.*"));
        assertTrue(chunk.contains("\"Chest Rod\""));
        // Only the placed copies are damaged. The rod items the plugin keeps still have damage 0.
        for (ItemStack rod : NoOneRodsMain.rodsItemsList) {
            assertEquals(0, ((Damageable) rod.getItemMeta()).getDamage());
        }
        Chest chest = new Chest();
        chest.getBlockInventory().setItem(26, new ItemStack(Material.COD));
        // The cod in slot 26 survives, so the rods are added without replacing loot that is
        // already there.
        Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(chest), true));
        assertEquals(Material.COD, chest.getBlockInventory().getItem(26).getType());
        Chest oldChest = new Chest();
        // When a chunk loads that is not new, nothing is added, so printing the chest gives only
        // its header.
        Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(oldChest), false));
        assertEquals("Chest:\n", StandIn.capture(() -> Main.printInventory(oldChest.getBlockInventory())));
    }

    @Test
    void mobOnARodsListSpawnsHoldingIt() {
        // The zombie holds the XP Rod with a drop chance of 0.2. A skeleton is not on any rod's
        // list, so it gets nothing.
        assertTrue(run("spawn zombie").matches("ZOMBIE holds FISHING_ROD x1 \"XP Rod\" .*, drop chance 0.2\n"));
        assertTrue(run("spawn skeleton").contains("SKELETON holds nothing"));
        LivingEntity zombie = new LivingEntity("ZOMBIE", false, EntityType.ZOMBIE, new Location(Bukkit.getServer().getWorld(), 0, 64, 0));
        // A zombie spawned for the CUSTOM reason gets no rod, so only some spawn reasons are acted
        // on.
        Bukkit.getPluginManager().callEvent(new CreatureSpawnEvent(zombie, CreatureSpawnEvent.SpawnReason.CUSTOM));
        assertNull(zombie.getEquipment().getItemInMainHand());
    }
}
