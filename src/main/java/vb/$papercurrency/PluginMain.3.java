package vb.$papercurrency;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main plugin class and its own listener: tab completion, join defaults, loan reminders and
 * blocking placement of currency items.
 */
public class PluginMain extends JavaPlugin implements Listener {
	public static YamlConfiguration PERSISTENT_VARIABLES;

	@EventHandler(priority=EventPriority.NORMAL)
	public void event2(TabCompleteEvent event) throws Exception {
		// The buffer must match exactly, trailing space included, so suggestions appear only right
		// after a full word and a space.
		if (checkEquals(event.getBuffer(), "/papercurrency ")) event.setCompletions(new ArrayList<>(Arrays.asList("withdraw")));
		else if (checkEquals(event.getBuffer(), "/papercurrency withdraw ")) event.setCompletions(new ArrayList<>(Arrays.asList("<amount>")));
		else if (checkEquals(event.getBuffer(), "/pcmax ")) event.setCompletions(new ArrayList<>(Arrays.asList("withdraw")));
		else if (checkEquals(event.getBuffer(), "/pcrandom ")) event.setCompletions(new ArrayList<>(Arrays.asList("give")));
		else if (checkEquals(event.getBuffer(), "/pcrandom give ")) event.setCompletions(new ArrayList<>(Arrays.asList("<player> <min> <max>")));
		else if (checkEquals(event.getBuffer(), "/pc ")) event.setCompletions(new ArrayList<>(Arrays.asList("give")));
		if (checkEquals(event.getBuffer(), "/pc give ")) event.setCompletions(new ArrayList<>(Arrays.asList("<player/all> <amount>")));
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public void event3(PlayerJoinEvent event) throws Exception {
		// Every stored stat defaults to 0 on join, so later parses of these keys read "0" instead
		// of the text "null", which would throw NumberFormatException.
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.money", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalvault") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalvault", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalxp") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalxp", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.vault") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.vault", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.xp") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.xp", Double.parseDouble("0"));
		// A loan.reminder of -1 turns reminders off. Any other value is a period in seconds,
		// turned into ticks at 20 per second, so 300 gives 6000 ticks. The first run has no delay,
		// so it fires on join.
		if (!checkEquals(Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.reminder"))), Double.parseDouble("-1")) && event.getPlayer().isOnline()) { // loan reminder
			new BukkitRunnable() { // loan reminder
				@Override public void run() {
					try {
						// Each run checks again that the player is online and that money is above
						// zero, so a player with zero or less gets no message.
						if (event.getPlayer().isOnline() && !(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money"))) <= Double.parseDouble("0"))) {
							event.getPlayer().sendMessage(String.valueOf(getInstance().getConfig().get("loan.message.reminder")).replace(String.valueOf("%amount%"), String.valueOf(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money"))))));
							event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(String.valueOf(getInstance().getConfig().get("loan.message.reminder")).replace(String.valueOf("%amount%"), String.valueOf(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money")))))));
							event.getPlayer().sendTitle(String.valueOf(getInstance().getConfig().get("loan.message.reminder")).replace(String.valueOf("%amount%"), String.valueOf(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money"))))), "");
						}
					} catch (Exception ex) { ex.printStackTrace(); }
				}
			}.runTaskTimer(getInstance(), 0, (long)(Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.reminder"))) * 20));
		}
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public void event4(BlockPlaceEvent event) throws Exception {
		// Material.getMaterial returns null for an unknown config name, and checkEquals then gives
		// false, so nothing is blocked. Only stacks tagged with item.uuid are cancelled, and
		// untagged blocks of the same material place normally.
		if (checkEquals(event.getBlock().getType(), Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))))) { // no place currency item
			ItemMeta placedMeta = event.getItemInHand().getItemMeta();
			if (placedMeta != null && placedMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING) != null) {
				event.setCancelled(true);
			}
		}
	}
	public static void registerPlaceholders() {
		PapiHook papiHook = new PapiHook();
		papiHook.registerPlaceholder("totaltax", p -> {
			try {
				// Returns null when the stored value is absent or not a number, since "null" fails
				// to parse.
				return String.valueOf(Double.parseDouble(String.valueOf((PERSISTENT_VARIABLES.get("taxcollected")))));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
		papiHook.registerPlaceholder("totaltax", p -> {
			try {
				return String.valueOf(Double.parseDouble(String.valueOf((PERSISTENT_VARIABLES.get("taxcollectedxp")))));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
	}
	public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta itemMeta = item.getItemMeta();
        // Without item meta, the stack comes back with no name or lore.
        if (itemMeta != null) {
            itemMeta.setDisplayName(name);
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
        }
        return item;
    }
    /**
     * Null on either side gives false, even when both are null. Numbers compare by double value,
     * so Integer 1 matches Double 1.0.
     */
    public static boolean checkEquals(Object obj, Object anotherObj) {
        if (obj == null || anotherObj == null) {
            return false;
        }
        if (obj instanceof Number && anotherObj instanceof Number) {
            return ((Number) obj).doubleValue() == ((Number) anotherObj).doubleValue();
        }
        return obj.equals(anotherObj);
    }
	public static boolean hasSpigotUpdate(String resourceId) {
	    // Any reply that differs from the running version, ignoring case, counts as an update. An
	    // empty reply or an I/O failure gives false.
	    try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + String.valueOf(resourceId)).openStream(); Scanner scanner = new Scanner(inputStream)) {
	        if (scanner.hasNext()) return !(getInstance().getDescription().getVersion().equalsIgnoreCase(scanner.next()));
	    } catch (IOException exception) { exception.printStackTrace(); }
	    return false;
	}
}
