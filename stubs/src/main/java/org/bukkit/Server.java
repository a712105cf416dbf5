// Stand-in for a Minecraft server (the game server is not rebuilt). Its main is the jar's
// Main-Class: it registers an in-memory Vault economy and players' groups, lists Vault and
// PlaceholderAPI as loaded, enables the plug-in that plugin.yml names, then reads console lines
// from standard input (README.md lists them) and prints what they cause. Everything runs on one
// server thread; `stop` or the end of input disables the plug-in and ends the process.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Bukkit's Server is an interface and its scheduler a separate object; here one class is both, and
 * every task runs on the one executor thread.
 */
public class Server implements BukkitScheduler {
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();
    private final Map<String, String> groups = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bukkit.setServer(server);
        server.thread.submit(server::start).get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String consoleLine = line;
            server.thread.submit(() -> server.handle(consoleLine)).get();
        }
        server.thread.submit(() -> server.plugin.setEnabled(false)).get();
        System.out.println("[server] stopped");
        System.exit(0);
    }

    private Void start() throws ReflectiveOperationException {
        servicesManager.register(Economy.class, new Economy() {
            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            @Override
            public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
                if (amount > getBalance(player)) {
                    return new EconomyResponse(false);
                }
                balances.put(player.getUniqueId(), getBalance(player) - amount);
                return new EconomyResponse(true);
            }

            @Override
            public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
                balances.put(player.getUniqueId(), getBalance(player) + amount);
                return new EconomyResponse(true);
            }
        });
        servicesManager.register(Permission.class, new Permission() {
            @Override
            public String getPrimaryGroup(Player player) {
                return groups.getOrDefault(player.getName(), "default");
            }
        });
        for (String name : List.of("Vault", "PlaceholderAPI")) {
            JavaPlugin standIn = new JavaPlugin() { };
            standIn.init(this, new PluginDescriptionFile(YamlConfiguration.loadConfiguration(new StringReader("name: " + name))));
            pluginManager.addPlugin(standIn);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)));
        // The plug-in class comes from the server's own class path, not from a separate plug-in
        // class loader as in Bukkit.
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        pluginManager.addPlugin(plugin);
        plugin.setEnabled(true);
        System.out.println("[server] enabled " + description.getName() + " " + description.getVersion());
        return null;
    }

    /** Runs one console line; a line naming no online player is refused. */
    private void handle(String line) {
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        String rest = words.length > 2 ? words[2] : "";
        try {
            switch (words[0]) {
                case "join" -> {
                    // Every join makes a fresh Player at 0, 64, 0 in world, so level, permissions
                    // and hand from an earlier login are not kept, unlike a server that loads
                    // saved player data.
                    player = new Player(words[1], new Location(getWorld("world"), 0, 64, 0));
                    players.put(words[1], player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(player.getName());
                }
                case "tab" -> {
                    TabCompleteEvent event = new TabCompleteEvent(rest);
                    pluginManager.callEvent(event);
                    System.out.println("[" + player.getName() + "] completions: " + event.getCompletions());
                }
                case "click" -> {
                    pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand()));
                    if (player.getItemInHand() != null && player.getItemInHand().getAmount() <= 0) {
                        player.setItemInHand(null);
                    }
                }
                case "place" -> {
                    BlockPlaceEvent event = new BlockPlaceEvent(new Block(player.getItemInHand().getType()), player.getItemInHand());
                    pluginManager.callEvent(event);
                    System.out.println("[" + player.getName() + "] place " + (event.isCancelled() ? "cancelled" : "allowed"));
                }
                case "pickup" -> {
                    for (ItemStack item : player.getWorld().pickUp(player.getLocation())) {
                        player.setItemInHand(item);
                        System.out.println("[" + player.getName() + "] picked up " + item);
                    }
                }
                case "clone" -> player.getItemInHand().setAmount(player.getItemInHand().getAmount() + 1);
                case "money" -> balances.put(player.getUniqueId(), Double.parseDouble(rest));
                case "level" -> player.setLevel(Integer.parseInt(rest));
                case "group" -> groups.put(player.getName(), rest);
                case "perm" -> player.addPermission(rest);
                case "world" -> player.teleport(new Location(getWorld(rest), 0, 64, 0));
                case "papi" -> System.out.println("[" + player.getName() + "] " + PlaceholderAPI.setPlaceholders(player, rest));
                case "show" -> System.out.println("[" + player.getName() + "] balance " + balances.getOrDefault(player.getUniqueId(), 0.0) + ", level " + player.getLevel() + ", experience " + player.getExp() + ", world " + player.getWorld().getName() + ", hand " + player.getItemInHand());
                default -> {
                    if (line.startsWith("/")) {
                        dispatchCommand(console, line.substring(1));
                    } else if (players.containsKey(words[0]) && line.startsWith(words[0] + " /")) {
                        dispatchCommand(players.get(words[0]), line.substring(words[0].length() + 2));
                    } else {
                        System.out.println("[server] unknown line: " + line);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[server] cannot run: " + line + " (" + e + ")");
        }
    }

    /** Hands a command that plugin.yml declares to the plug-in; any other is printed as run by the server. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String name = parts[0].toLowerCase(Locale.ROOT);
        // Only names listed under commands in plugin.yml match here; Bukkit also resolves aliases
        // and plugin:command forms, checks the command's permission before onCommand and sends the
        // usage message when onCommand returns false, none of which happens here.
        if (!plugin.getDescription().getCommands().containsKey(name)) {
            if (sender == console) {
                System.out.println("[server] /" + commandLine);
            } else {
                sender.sendMessage("Unknown command.");
            }
            return false;
        }
        return plugin.onCommand(sender, new Command(name), parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /**
     * Any name makes a new world on first use; Bukkit's getWorld gives null for a world that is
     * not loaded.
     */
    private World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        // A copy of the current players; Bukkit returns an unmodifiable live view.
        return new ArrayList<>(players.values());
    }

    /**
     * Exact name only; Bukkit's getPlayer also matches a case-insensitive name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * The owner is ignored, where Bukkit refuses a disabled plug-in; the task is queued behind the
     * console line being handled, so it runs before the next line.
     */
    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        Future<?> future = thread.submit(task);
        return () -> future.cancel(false);
    }

    /** A failing run is printed and the task goes on, as on a server. */
    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
        Future<?> future = thread.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }
}
