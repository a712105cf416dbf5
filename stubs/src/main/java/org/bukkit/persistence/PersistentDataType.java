// Stand-in for the Bukkit API (not served here): the type of a tag's value.
package org.bukkit.persistence;

public interface PersistentDataType<T> {
    PersistentDataType<String> STRING = () -> String.class;

    Class<T> getComplexType();
}
