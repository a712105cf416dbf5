// Stand-in for the Bukkit API (not served here): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final YamlConfiguration yaml;

    public PluginDescriptionFile(YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        // A missing name gives null here; Bukkit refuses such a plugin.yml when parsing it.
        return yaml.getString("name");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    /** Each declared command's name with its settings (usage, description, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yaml.get("commands");
        return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Map.of();
    }
}
