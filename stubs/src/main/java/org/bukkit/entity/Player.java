// Stand-in for the Bukkit API (not served here): a player who joined through the console, with
// level, experience, permissions and the stack in the main hand; what they receive is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements Entity, OfflinePlayer, CommandSender {
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private Location location;
    private int level;
    private int exp;
    private ItemStack itemInHand;

    public Player(String name, Location location) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    /** True while a player of this name is online, also on the object of an earlier login, as on a server. */
    @Override
    public boolean isOnline() {
        return Bukkit.getPlayer(name) != null;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Experience points gathered towards the next level. */
    public int getExp() {
        return exp;
    }

    public void giveExpLevels(int amount) {
        level += amount;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    @Override
    public boolean hasPermission(String node) {
        // The * node grants all here; Bukkit knows no such node and also applies plugin.yml
        // permission defaults.
        return permissions.contains(node) || permissions.contains("*");
    }

    /**
     * Null when the hand is empty; Bukkit returns an AIR stack instead.
     */
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + name + "] title: " + title + " | " + subtitle);
    }

    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound: " + sound + " " + volume + " " + pitch);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            System.out.println("[" + name + "] " + position.name().toLowerCase() + ": " + BaseComponent.toPlainText(components));
        }
    }
}
