// Stand-in for Bukkit's ShapedRecipe: a key, a result, a shape of up to three rows and the material of each letter, handed out as items.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape = new String[0];
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        shape = rows.clone();
        return this;
    }

    public String[] getShape() {
        return shape.clone();
    }

    public ShapedRecipe setIngredient(char letter, Material material) {
        // Bukkit throws for a letter missing from the shape; this accepts any.
        ingredients.put(letter, material);
        return this;
    }

    // a copy of each letter's item
    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> items = new LinkedHashMap<>();
        for (Map.Entry<Character, Material> ingredient : ingredients.entrySet()) {
            items.put(ingredient.getKey(), new ItemStack(ingredient.getValue()));
        }
        return items;
    }
}
