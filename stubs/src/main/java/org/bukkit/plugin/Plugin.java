// Stand-in for Bukkit's Plugin: what the server and other plugins call on a plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    YamlConfiguration getConfig();

    void reloadConfig();

    InputStream getResource(String filename);

    void saveResource(String resourcePath, boolean replace);

    boolean isEnabled();

    Logger getLogger();
}
