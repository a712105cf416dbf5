// Stand-in for the Bukkit API (not served here): tags stored on an item by key.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        Object value = values.get(key);
        // A stored value of another type gives null here, where Bukkit throws
        // IllegalArgumentException.
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
