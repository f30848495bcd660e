/*
 * Adds the keys of the jar's config.yml that the user's config lacks, then reloads the plugin
 * config. The constructor must run first, because update reads the static plugin it sets.
 */
package me.dalranor.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class UpdateConfigUtil {
    private static Plugin plugin;

    public UpdateConfigUtil(Plugin plugin) {
        UpdateConfigUtil.plugin = plugin;
    }

    // keys of the jar's config.yml that the data folder's config.yml lacks are added to it, the user's values kept
    public static void update() throws IOException {
        File file = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("config.yml"), StandardCharsets.UTF_8));
        boolean added = false;
        // getKeys(true) lists the keys at every depth, so a missing nested key is found even when
        // its section already exists.
        for (String key : defaults.getKeys(true)) {
            if (!config.contains(key)) {
                config.set(key, defaults.get(key));
                added = true;
            }
        }
        // The file is written only when a key was added, so an up-to-date file is left untouched.
        if (added) {
            config.save(file);
        }
        // The reload runs in both cases, so the plugin's in-memory config matches the file.
        plugin.reloadConfig();
    }
}
