// Stand-in for Bukkit's YamlConfiguration: a configuration read from and saved to YAML with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    // a missing or broken file reads as an empty configuration, as in Bukkit
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException | YAMLException e) {
            return new YamlConfiguration();
        }
    }

    /**
     * Broken YAML throws YAMLException from this overload, unlike Bukkit's, which logs it and
     * returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object data = new Yaml().load(reader);
        if (data instanceof Map) config.map = withStringKeys((Map<?, ?>) data);
        return config;
    }

    private static Map<String, Object> withStringKeys(Map<?, ?> data) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue() instanceof Map ? withStringKeys((Map<?, ?>) entry.getValue()) : entry.getValue();
            map.put(String.valueOf(entry.getKey()), value);
        }
        return map;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(map), StandardCharsets.UTF_8);
    }
}
