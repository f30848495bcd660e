/*
 * Builds a shaped crafting recipe for a fishing rod from its YAML craft section. It stores the
 * rod's 3x3 grid layout on the rod for display, then registers the recipe. The key is the plugin
 * plus the rod's name, so unregisterRecipe removes the recipe registraterecipe added.
 */
package me.dalranor.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dalranor.Classes.FishingRod;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;

public class CraftUtils {

    public static void registraterecipe(YamlConfiguration rods, FishingRod fr, Plugin plugin) {
        NamespacedKey key = new NamespacedKey(plugin, fr.getName());
        List<String> shape = rods.getStringList("craft.shape");
        ShapedRecipe recipe = new ShapedRecipe(key, fr.getItem());
        // Each craft.shape string is one grid row, and each character is an ingredient letter. The
        // shape has to be set before setIngredient, because Bukkit rejects a letter that is not in
        // the shape.
        recipe.shape(shape.toArray(new String[0]));
        for (String letter : rods.getConfigurationSection("craft.ingredients").getKeys(false)) {
            // Only the first character of each ingredients key is used. A material name that
            // Material.getMaterial does not know gives null.
            recipe.setIngredient(letter.charAt(0), Material.getMaterial(rods.getString("craft.ingredients." + letter)));
        }

        // the crafting grid's nine cells, row by row, an empty cell as null
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        HashMap<Integer, ItemStack> craftIngredients = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            craftIngredients.put(i, null);
            // Cells run row by row, with i = row * 3 + column. For the shape [U S, FST, S T], cell
            // 5 is row 1, column 2, which is T. Cells past a short row, or past the last row, stay
            // null.
            if (i / 3 >= shape.size() || i % 3 >= shape.get(i / 3).length()) continue;
            ItemStack ingredient = ingredients.get(shape.get(i / 3).charAt(i % 3));
            // A space, or a letter with no ingredient, finds nothing in the map and leaves the
            // cell null.
            if (ingredient != null) craftIngredients.put(i, ingredient);
        }
        fr.setCraftIngredients(craftIngredients);

        // Removing the old recipe first lets a rod be registered again after a reload without
        // clashing with the recipe already under its key.
        Bukkit.removeRecipe(key);
        Bukkit.addRecipe(recipe);
    }

    public static void unregisterRecipe(FishingRod rod, Plugin plugin) {
        Bukkit.removeRecipe(new NamespacedKey(plugin, rod.getName()));
    }
}
