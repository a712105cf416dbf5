/*
 * Caches one YamlConfiguration per player UUID, read from playerdata/<uuid>.yml in the data folder
 * the first time a get, set or save touches that player. getData and setData change only the
 * cached copy, and disk is written when the player quits or saveAllData runs. Entries are never
 * removed, so a save rewrites the file from memory.
 */
package vb.$papercurrency;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps each player's "player.*" values in playerdata/<uuid>.yml in the data folder, loaded on
 * first use. Files are written when their player quits and by saveAllData.
 */
public class PlayerDataManager implements Listener {

    private static PlayerDataManager instance;
    private final Map<UUID, YamlConfiguration> loaded = new HashMap<>();

    public static PlayerDataManager getInstance() {
        if (instance == null) {
            instance = new PlayerDataManager();
        }
        return instance;
    }

    /**
     * The stored value with the type it was stored with, or null when there is none.
     */
    public Object getData(OfflinePlayer player, String key) {
        return getPlayerConfig(player.getUniqueId()).get(key);
    }

    public void setData(OfflinePlayer player, String key, Object value) {
        getPlayerConfig(player.getUniqueId()).set(key, value);
    }

    public void saveAllData() {
        loaded.keySet().forEach(this::save);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        save(event.getPlayer().getUniqueId());
    }

    private YamlConfiguration getPlayerConfig(UUID uuid) {
        // Bukkit's loadConfiguration gives an empty configuration for a missing file, so a new
        // player reads null for every key.
        return loaded.computeIfAbsent(uuid, key -> YamlConfiguration.loadConfiguration(getFile(key)));
    }

    private File getFile(UUID uuid) {
        return new File(PluginMain.getInstance().getDataFolder(), "playerdata/" + uuid + ".yml");
    }

    /**
     * Goes through getPlayerConfig, so saving a player who was never loaded reads their file
     * first. Bukkit's save creates the playerdata folder if needed, and a failed write is only
     * printed.
     */
    private void save(UUID uuid) {
        try {
            getPlayerConfig(uuid).save(getFile(uuid));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
