// Stand-in for the Bukkit API (not served here): static access to the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Fixed value here; Bukkit reports the running server's name.
     */
    public static String getName() {
        return "StandIn";
    }

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Always false here; Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ServicesManager getServicesManager() {
        return server.getServicesManager();
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayer(UUID uuid) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public static Entity getEntity(UUID uuid) {
        return getPlayer(uuid);
    }

    /** The online player of that name, or else an offline one. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayer(name);
        return online != null ? online : new Player(name, null);
    }

    /**
     * Only printed to standard output; Bukkit sends it to every online player.
     */
    public static void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
