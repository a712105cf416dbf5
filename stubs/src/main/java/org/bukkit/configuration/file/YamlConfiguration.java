// Stand-in for the Bukkit API (not served here): a YAML file on SnakeYAML, read and written by
// dotted paths over nested sections. get returns the stored object itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws SnakeYAML's runtime exception out of both loaders, where Bukkit
        // logs it and returns an empty configuration.
        Object loaded = new Yaml().load(reader);
        if (loaded instanceof Map) {
            // Keys stay as SnakeYAML typed them, so a key like 1 is an Integer that a dotted path
            // cannot reach; Bukkit turns every key into a string.
            config.root = (Map<String, Object>) loaded;
        }
        return config;
    }

    /**
     * A nested section comes back as a plain Map, where Bukkit returns a ConfigurationSection.
     */
    public Object get(String path) {
        Object value = find(path);
        return value != null ? value : defaults.get(path);
    }

    private Object find(String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.get(parts[i]);
            if (!(child instanceof Map)) {
                section.put(parts[i], child = new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(parts[parts.length - 1]);
        } else {
            section.put(parts[parts.length - 1], value);
        }
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    /** Writes the file, creating its folders; with copyDefaults the defaults are written too. */
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            defaults.keySet().forEach(path -> set(path, get(path)));
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(root), StandardCharsets.UTF_8);
    }
}
