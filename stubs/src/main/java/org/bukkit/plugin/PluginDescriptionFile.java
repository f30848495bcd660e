// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public PluginDescriptionFile(Reader reader) {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(reader);
        // A missing name, version or main stays null here, whereas Bukkit rejects such a file.
        name = yml.getString("name");
        version = yml.getString("version");
        main = yml.getString("main");
        if (yml.contains("author")) authors.add(yml.getString("author"));
        authors.addAll(yml.getStringList("authors"));
        ConfigurationSection section = yml.getConfigurationSection("commands");
        if (section != null) commands.addAll(section.getKeys(false));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return authors;
    }

    /**
     * Bukkit gives a map of each command's settings; here only the names are kept.
     */
    public List<String> getCommands() {
        return commands;
    }
}
