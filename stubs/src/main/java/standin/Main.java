// Stand-in for a Minecraft server (CraftBukkit): loads the plugins named on its command line (or, without any, the one on
// the class path) beside stand-ins for NoOneFishing and Vault, with the player Steve online, and acts out each typed line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import nf.noonefishing.API.NoOneFishingAPI;
import nf.noonefishing.API.NoOneFishingEvent;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main {
    private static Server server;
    private static Player steve;
    private static final CommandSender console = new CommandSender("CONSOLE", true);
    private static final Bank bank = new Bank();
    private static int hooks = 0;

    public static void main(String[] args) throws Exception {
        List<File> jars = new ArrayList<>();
        for (String arg : args) {
            jars.add(new File(arg));
        }
        start(jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Reading ends at end of input or at a line that is just stop, and that line never reaches
        // a command handler the way a server's stop command would.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            handle(line);
        }
        stop();
        System.exit(0);
    }

    public static void start(List<File> jars) throws Exception {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        // Log lines show only the level and message, without the time a server prints.
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new Server();
        Bukkit.setServer(server);
        // Steve is added to the online players directly, so no PlayerJoinEvent reaches the plugins
        // as it would on a server.
        steve = new Player("Steve", new Location(server.getWorld(), 0, 64, 0));
        server.getOnlinePlayers().add(steve);
        // These two are bare JavaPlugins with empty onEnable and onDisable, there only so that
        // lookups by name and the Economy service succeed.
        add(new JavaPlugin(), new PluginDescriptionFile("NoOneFishing", "stand-in", ""));
        add(new JavaPlugin(), new PluginDescriptionFile("Vault", "stand-in", ""));
        server.getServicesManager().register(Economy.class, bank);
        List<ClassLoader> loaders = new ArrayList<>();
        for (File jar : jars) {
            loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader()));
        }
        if (jars.isEmpty()) loaders.add(Main.class.getClassLoader());
        for (ClassLoader loader : loaders) {
            PluginDescriptionFile description;
            // A loader without plugin.yml makes this throw and ends the whole start, whereas
            // CraftBukkit logs such a jar and loads the rest.
            try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
                description = new PluginDescriptionFile(reader);
            }
            add((JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance(), description);
        }
        for (Plugin plugin : server.getPluginManager().getPlugins()) {
            print("Enabling " + plugin.getName() + " " + plugin.getDescription().getVersion());
            // Only runtime exceptions are caught, so an Error thrown in onEnable ends the start,
            // whereas CraftBukkit logs any Throwable and goes on.
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (RuntimeException e) {
                print("Error occurred while enabling " + plugin.getName());
                e.printStackTrace(System.out);
            }
        }
    }

    private static void add(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(server, description);
        server.getPluginManager().addPlugin(plugin);
        for (String command : description.getCommands()) {
            server.registerCommand(new Command(command));
        }
    }

    public static void stop() {
        List<Plugin> plugins = new ArrayList<>(server.getPluginManager().getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            print("Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
        }
        print("Recipes left: " + server.getRecipes().size());
    }

    // one typed line; a tick passes after it
    public static void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "": break;
                case "tab": print("Completions: " + server.tabComplete(steve, line.substring(line.indexOf(' ') + 1))); break;
                case "money": money(words); break;
                case "inv": printInventory(steve.getInventory()); break;
                case "hold": steve.getInventory().setHeldItemSlot(Integer.parseInt(words[1])); print("Steve holds " + describe(steve.getInventory().getItemInMainHand())); break;
                case "fish": fish(); break;
                case "catch": catchItem(words); break;
                case "competition": NoOneFishingAPI.setCompetition(words[1].equals("on")); print("Competition running: " + NoOneFishingAPI.checkCompetiton()); break;
                case "click":
                case "drag": interact(words); break;
                case "close": steve.closeInventory(); print("Closed"); break;
                case "recipes": recipes(); break;
                case "chunk": chunk(); break;
                case "spawn": spawn(words); break;
                default:
                    if (line.startsWith("/")) server.dispatchCommand(steve, line.trim().substring(1));
                    else server.dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            print("Error in '" + line + "': " + e);
            e.printStackTrace(System.out);
        }
        // Exactly one tick passes per line, not twenty a second as on a server, so a task delayed
        // by n ticks runs only after n more lines.
        server.tick();
    }

    private static void money(String[] words) {
        if (words.length > 1) bank.balances.put(steve.getName(), Double.parseDouble(words[1]));
        print("Balance of Steve: " + bank.getBalance(steve));
    }

    private static FishHook newHook() {
        hooks++;
        FishHook hook = new FishHook(new Location(server.getWorld(), 5 * hooks, 62, 10));
        server.getWorld().getEntities().add(hook);
        return hook;
    }

    private static void fish() {
        FishHook hook = newHook();
        server.getPluginManager().callEvent(new PlayerFishEvent(steve, hook, PlayerFishEvent.State.FISHING));
        print("Hook wait time: min " + hook.getMinWaitTime() + ", max " + hook.getMaxWaitTime() + ", lure applies: " + hook.getApplyLure());
    }

    // catch <material> <exp> [<weight> <price> <points>] [<enchantment>:<level> ...]
    private static void catchItem(String[] words) {
        ItemStack fish = new ItemStack(Material.valueOf(words[1].toUpperCase()));
        int exp = Integer.parseInt(words[2]);
        int next = 3;
        if (words.length > 5 && !words[3].contains(":")) {
            float weight = Float.parseFloat(words[3]);
            ItemMeta meta = fish.getItemMeta();
            meta.setLore(List.of("Weight: " + weight + " kg"));
            meta.getPersistentDataContainer().set(NoOneFishingAPI.key("nf-fish-weight"), PersistentDataType.FLOAT, weight);
            meta.getPersistentDataContainer().set(NoOneFishingAPI.key("nf-fish-price"), PersistentDataType.DOUBLE, Double.parseDouble(words[4]));
            meta.getPersistentDataContainer().set(NoOneFishingAPI.key("nf-fish-nrp"), PersistentDataType.INTEGER, Integer.parseInt(words[5]));
            fish.setItemMeta(meta);
            next = 6;
        }
        for (int i = next; i < words.length; i++) {
            String[] enchant = words[i].split(":");
            Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(enchant[0].toLowerCase()));
            if (enchantment == null) throw new IllegalArgumentException("unknown enchantment " + enchant[0]);
            fish.addUnsafeEnchantment(enchantment, Integer.parseInt(enchant[1]));
        }
        FishHook hook = newHook();
        Item caught = new Item(hook.getLocation(), fish);
        caught.setVelocity(new Vector(-hook.getLocation().getX() / 10, 0.4, -1));
        server.getWorld().getEntities().add(caught);
        hook.setHookedEntity(caught);
        server.getPluginManager().callEvent(new NoOneFishingEvent(steve, fish, caught, hook, exp));
        server.tick();
        print("Caught " + describe(((Item) hook.getHookedEntity()).getItemStack()));
        print("Steve's exp: " + steve.getTotalExperience());
        for (Entity entity : hook.getNearbyEntities(1, 1, 1)) {
            if (entity instanceof Item) print("Near the hook: " + describe(((Item) entity).getItemStack()) + " moving " + entity.getVelocity());
        }
        printInventory(steve.getInventory());
    }

    private static void interact(String[] words) {
        Inventory open = steve.getOpenInventory();
        if (open == null) {
            print("No inventory is open");
            return;
        }
        InventoryInteractEvent event = words[0].equals("click") ? new InventoryClickEvent(steve, open.getItem(Integer.parseInt(words[1]))) : new InventoryDragEvent(steve);
        server.getPluginManager().callEvent(event);
        print(words[0] + " cancelled: " + event.isCancelled());
    }

    private static void recipes() {
        for (ShapedRecipe recipe : server.getRecipes()) {
            Map<Character, Material> ingredients = new LinkedHashMap<>();
            for (Map.Entry<Character, ItemStack> ingredient : recipe.getIngredientMap().entrySet()) {
                ingredients.put(ingredient.getKey(), ingredient.getValue().getType());
            }
            print(recipe.getKey() + " " + Arrays.toString(recipe.getShape()) + " " + ingredients + " -> " + recipe.getResult().getItemMeta().getDisplayName());
        }
        print("Recipes: " + server.getRecipes().size());
    }

    private static void chunk() {
        Chest chest = new Chest();
        server.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(chest), true));
        printInventory(chest.getBlockInventory());
    }

    private static void spawn(String[] words) {
        EntityType type = EntityType.valueOf(words[1].toUpperCase());
        // The mob is never added to the world's entities, so unlike a spawned creature on a server
        // it exists only for this event.
        LivingEntity mob = new LivingEntity(type.name(), false, type, new Location(server.getWorld(), 20, 64, 20));
        server.getPluginManager().callEvent(new CreatureSpawnEvent(mob, CreatureSpawnEvent.SpawnReason.NATURAL));
        ItemStack hand = mob.getEquipment().getItemInMainHand();
        print(type + " holds " + (hand == null ? "nothing" : describe(hand)) + ", drop chance " + mob.getEquipment().getItemInMainHandDropChance());
    }

    public static void print(String text) {
        System.out.println(ChatColor.stripColor(text));
    }

    public static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.getDisplayName() != null) text.append(" \"").append(meta.getDisplayName()).append('"');
        if (meta.getLore() != null) text.append(" lore ").append(meta.getLore());
        for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) {
            text.append(' ').append(enchant.getKey().getKey().getKey()).append(':').append(enchant.getValue());
        }
        if (item.getType().getMaxDurability() > 0) text.append(" damage ").append(((Damageable) meta).getDamage()).append('/').append(item.getType().getMaxDurability());
        if (NoOneFishingAPI.checkCustomCatch(item)) {
            text.append(" weight ").append(meta.getPersistentDataContainer().get(NoOneFishingAPI.key("nf-fish-weight"), PersistentDataType.FLOAT));
            text.append(" price ").append(meta.getPersistentDataContainer().get(NoOneFishingAPI.key("nf-fish-price"), PersistentDataType.DOUBLE));
            text.append(" points ").append(NoOneFishingAPI.getCompetitionPoint(item));
        }
        return text.toString();
    }

    public static void printInventory(Inventory inventory) {
        print(inventory.getTitle() + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) print("  " + slot + ": " + describe(inventory.getItem(slot)));
        }
    }

    // Stand-in for Vault's economy provider: a balance per player; a withdrawal larger than the balance fails.
    static class Bank implements Economy {
        private final Map<String, Double> balances = new HashMap<>();

        @Override
        public double getBalance(Player player) {
            return balances.getOrDefault(player.getName(), 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(Player player, double amount) {
            double balance = getBalance(player);
            if (amount > balance) return new EconomyResponse(0, balance, "Insufficient funds");
            balances.put(player.getName(), balance - amount);
            return new EconomyResponse(amount, balance - amount, null);
        }
    }
}
