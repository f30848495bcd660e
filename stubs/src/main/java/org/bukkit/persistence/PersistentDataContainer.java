// Stand-in for Bukkit's PersistentDataContainer: values by key; a value is found only under its own type.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <Z> void set(NamespacedKey key, PersistentDataType<Z> type, Z value) {
        // The type goes unchecked and a null value is stored, whereas Bukkit rejects a null value.
        values.put(key, value);
    }

    public <Z> boolean has(NamespacedKey key, PersistentDataType<Z> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <Z> Z get(NamespacedKey key, PersistentDataType<Z> type) {
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public void putAll(PersistentDataContainer other) {
        values.putAll(other.values);
    }
}
