// Stand-in for Bukkit's ConfigurationSection: values under dotted paths, in nested maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected Map<String, Object> map = new LinkedHashMap<>();

    /**
     * The empty path looks up the key "" here, not this section as in Bukkit.
     */
    public Object get(String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(section.get(parts[i]) instanceof Map)) section.put(parts[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(parts[i]);
        }
        // A null value is stored here and its key stays in getKeys, while Bukkit removes the key.
        section.put(parts[parts.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return contains(path);
    }

    // there are no separate defaults here: a default is set where no value is
    public void addDefault(String path, Object value) {
        if (!contains(path)) set(path, value);
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(keys, map, "", deep);
        return keys;
    }

    private static void addKeys(Set<String> keys, Map<?, ?> section, String prefix, boolean deep) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            keys.add(prefix + entry.getKey());
            if (deep && entry.getValue() instanceof Map) addKeys(keys, (Map<?, ?>) entry.getValue(), prefix + entry.getKey() + ".", true);
        }
    }

    // the empty path is this section itself
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = path.isEmpty() ? map : get(path);
        if (!(value instanceof Map)) return null;
        ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<String, Object>) value;
        return section;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /**
     * Every element is kept here, a map or null included, while Bukkit keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (!(value instanceof List)) return list;
        for (Object element : (List<?>) value) {
            list.add(String.valueOf(element));
        }
        return list;
    }
}
