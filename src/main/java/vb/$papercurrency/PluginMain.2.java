package vb.$papercurrency;
import java.util.List;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

import ru.sal4i.sdiscordwebhook.EmbedColor;
import ru.sal4i.sdiscordwebhook.EmbedObject;
import ru.sal4i.sdiscordwebhook.SDiscordWebhook;
import ru.sal4i.sdiscordwebhook.embed.Footer;
import ru.sal4i.sdiscordwebhook.embed.Image;

public class PluginMain extends JavaPlugin implements Listener {
    /**
     * This matches #RRGGBB and rewrites it as &x&R&R&G&G&B&B, which translateAlternateColorCodes
     * then turns into a hex color. For example, "#FF0000" becomes "&x&F&F&0&0&0&0". The rewrite
     * has to run before the translation.
     */
    public static Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])");

    /**
     * This holds the "uuid" list of live note ids and the tax counters. The list is edited in
     * place through get(), so changes show up in this object directly.
     */
    public static YamlConfiguration PERSISTENT_VARIABLES;

    @EventHandler(
            priority = EventPriority.NORMAL
    )
    public void event1(PlayerInteractEvent event) throws Exception {
        /* Return if not a right click */
        if (!(checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || (checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)))) {
            return;
        }
        /* Return if the item is not a papercurrency note */
        if (!checkEquals(event.getMaterial(), Material.getMaterial(String.valueOf(getInstance().getConfig().get("pc.item"))))) {
            return;
        }
        // Only items carrying the item.uuid tag count as notes. Plain items of the configured
        // material are ignored.
        if (event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING) == null) {
            return;
        }
        // Players without pc.redeem keep the note, because this return comes before the stack is
        // shrunk.
        if (!event.getPlayer().hasPermission("pc.redeem")) {
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', "&cYou dont have permission to use this")));
            return;
        }
        // The note's meta is read before the stack shrinks. The payout branches take amount, type
        // and uuid from this copy.
        ItemMeta item1 = event.getItem().getItemMeta();
        ItemMeta item2 = event.getPlayer().getItemInHand().getItemMeta();
        // The stack shrinks before the duplicate check, so a note that fails the check is still
        // used up.
        event.getItem().setAmount(event.getItem().getAmount() - 1);
        double amount;
        double tax;
        double payout;
        double given;
        /* A note whose UUID is no longer registered is treated as a duplicate */
        if (!((List<String>) PERSISTENT_VARIABLES.get("uuid")).contains(event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING))) {
            SDiscordWebhook sDiscordWebhook;
            // %player% becomes the name plus rounded block coordinates, for example "Steve at
            // 12,64,-30". %player1% becomes the item.cord tag of the note in hand.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("message.dupe")).replace("%player%", event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ())).replace("%player1%", String.valueOf((Object) event.getPlayer().getItemInHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.cord"), PersistentDataType.STRING)))));
            String baned = null;
            // When punishment is on, every duplicate redeemer is punished. Otherwise
            // punishmentsame punishes only when the display name matches the note's item.player.
            // baned becomes the footer of the Discord embed.
            if (checkEquals(getInstance().getConfig().get("punishment"), true)) {
                // This runs as the console sender in the form "<punish> <player> <banmessage>".
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getInstance().getConfig().get("punish") + " " + event.getPlayer().getName() + " " + getInstance().getConfig().get("banmessage"));
                baned = "not baned";
            } else if (checkEquals(getInstance().getConfig().get("punishmentsame"), true) && checkEquals(event.getPlayer().getDisplayName(),  event.getPlayer().getItemInHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING))) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getInstance().getConfig().get("punish") + " " + event.getPlayer().getName() + " " + getInstance().getConfig().get("banmessage"));
                baned = "baned";
            }
            // The webhook is always built, but it is only sent when webhook is true. execute() is
            // why this handler declares throws Exception.
            sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("url")));
            if (checkEquals(getInstance().getConfig().get("webhook"), true)) {
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                sDiscordWebhook.addEmbed(new EmbedObject("A Duper Found", String.valueOf(getInstance().getConfig().get("message.discord")).replace("%player%", event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ())).replace("%player1%", String.valueOf((Object) event.getPlayer().getItemInHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.cord"), PersistentDataType.STRING))), null, EmbedColor.RED, new Footer(String.valueOf(baned), "https://crafatar.com/renders/head/" + event.getPlayer().getUniqueId()), null, new Image("https://crafatar.com/renders/body/" + event.getPlayer().getUniqueId())));
                sDiscordWebhook.execute();
            }
            return;
        }
        amount = Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING));
        // pc.tax is a fraction of the face value. For example, amount 100 and pc.tax 0.05 give tax
        // 5 and payout 95.
        tax = amount * Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.tax")));
        payout = amount - tax;
        if (checkEquals(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.type"), PersistentDataType.STRING), "xp")) {
            ((List<String>) PERSISTENT_VARIABLES.get("uuid")).remove(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
            // When taxother is true, the player named in item.player gets the full amount untaxed
            // and everyone else is taxed. When it is false, every redeemer is taxed.
            if (checkEquals(getInstance().getConfig().get("taxother"), true)) {
                if (checkEquals(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING), event.getPlayer().getName())) {
                    event.getPlayer().giveExp((int) Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), String.valueOf(amount)), PersistentDataType.STRING)));
                    given = Double.parseDouble(String.valueOf(amount));
                } else {
                    if (checkEquals(getInstance().getConfig().get("round"), true)) {
                        // With round on, XP notes add the payout as whole levels, so 9.6 becomes
                        // +10 levels. Without it, giveExp adds raw points, and the int cast
                        // truncates 9.6 to 9.
                        event.getPlayer().setLevel((int) (event.getPlayer().getLevel() + Math.round(Double.parseDouble(String.valueOf(payout)))));
                        PERSISTENT_VARIABLES.set("taxcollected", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + ((Number) tax).doubleValue()));
                        given = Double.parseDouble(String.valueOf(payout));
                    } else {
                        event.getPlayer().giveExp((int) Double.parseDouble(String.valueOf(payout)));
                        PERSISTENT_VARIABLES.set("taxcollected", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + ((Number) tax).doubleValue()));
                        given = Double.parseDouble(String.valueOf(payout));
                    }
                }
            } else {
                if (checkEquals(getInstance().getConfig().get("round"), true)) {
                    event.getPlayer().setLevel((int) (event.getPlayer().getLevel() + Math.round(Double.parseDouble(String.valueOf(payout)))));
                    PERSISTENT_VARIABLES.set("taxcollected", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + ((Number) tax).doubleValue()));
                    given = Double.parseDouble(String.valueOf(payout));
                } else {
                    event.getPlayer().giveExp((int) Double.parseDouble(String.valueOf(payout)));
                    PERSISTENT_VARIABLES.set("taxcollected", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + ((Number) tax).doubleValue()));
                    given = Double.parseDouble(String.valueOf(payout));
                }
            }
            // %amount% is replaced with the amount actually given: the full amount for an untaxed
            // owner, otherwise the payout.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.redeem")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
            if (checkEquals(getInstance().getConfig().get("actionbar"), true)) event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.actionbar")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6"))));
            // The title line is the configured name. The subtitle is the redeem title with the
            // amount filled in.
            if (checkEquals(getInstance().getConfig().get("title"), true))
                event.getPlayer().sendTitle(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")), ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.title")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));

            // The player's count of XP notes drops by one, and their XP total drops by the face
            // amount, not by the payout.
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.xp", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.xp")))  - 1);
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalxp", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalxp"))) - Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING)));
            if (checkEquals(getInstance().getConfig().get("log.withdraw"), true)) {
                SDiscordWebhook sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                // The log reports the face amount of the note, not the taxed payout.
                sDiscordWebhook.addEmbed(new EmbedObject("Papercurrency vault note redeemed", "by  " + event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ()) + " of " + "$" + Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING))));
                sDiscordWebhook.execute();
            }
        } else {
            ((List<String>) PERSISTENT_VARIABLES.get("uuid")).remove(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
            if (checkEquals(getInstance().getConfig().get("taxother"), true)) {
                if (checkEquals(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING), event.getPlayer().getName())) {
                    getVaultEconomy().depositPlayer(event.getPlayer(), Double.parseDouble(String.valueOf(amount)));
                    given = Double.parseDouble(String.valueOf(amount));
                } else {
                    if (checkEquals(getInstance().getConfig().get("round"), true)) {
                        // With round on, the deposit is rounded to a whole number (9.6 becomes
                        // 10). Without it, the exact payout is deposited.
                        getVaultEconomy().depositPlayer(event.getPlayer(), Math.round(Double.parseDouble(String.valueOf(payout))));
                        PERSISTENT_VARIABLES.set("taxcollected", (((Number)PERSISTENT_VARIABLES.get("taxcollected")).doubleValue() + ((Number)tax).doubleValue()));
                        given = Double.parseDouble(String.valueOf(payout));
                    } else {
                        getVaultEconomy().depositPlayer(event.getPlayer(), Double.parseDouble(String.valueOf(payout)));
                        PERSISTENT_VARIABLES.set("taxcollected", (((Number)PERSISTENT_VARIABLES.get("taxcollected")).doubleValue() + ((Number)tax).doubleValue()));
                        given = Double.parseDouble(String.valueOf(payout));
                    }
                }
            } else {
                if (checkEquals(getInstance().getConfig().get("round"), true)) {
                    getVaultEconomy().depositPlayer(event.getPlayer(), Math.round(Double.parseDouble(String.valueOf(payout))));
                    PERSISTENT_VARIABLES.set("taxcollected", (((Number)PERSISTENT_VARIABLES.get("taxcollected")).doubleValue() + ((Number)tax).doubleValue()));
                    given = Double.parseDouble(String.valueOf(payout));
                } else {
                    getVaultEconomy().depositPlayer(event.getPlayer(), Double.parseDouble(String.valueOf(payout)));
                    PERSISTENT_VARIABLES.set("taxcollected", (((Number)PERSISTENT_VARIABLES.get("taxcollected")).doubleValue() + ((Number)tax).doubleValue()));
                    given = Double.parseDouble(String.valueOf(payout));
                }
            }
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("pc.message.redeem")).replace(String.valueOf("%amount%"), String.valueOf(given))));
            if (checkEquals(getInstance().getConfig().get("actionbar"), true)) event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("pc.message.actionbar")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6"))));
            if (checkEquals(getInstance().getConfig().get("title"), true))
                event.getPlayer().sendTitle(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")), ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("pc.message.title")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));

            // The player's count of vault notes drops by one, and their vault total drops by the
            // face amount, not by the payout.
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.vault", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.vault")))  - 1);
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalvault", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalvault"))) - Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING)));
            if (checkEquals(getInstance().getConfig().get("log.withdraw"), true)) {
                SDiscordWebhook sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                sDiscordWebhook.addEmbed(new EmbedObject("Papercurrency vault note redeemed", "by  " + event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ()) + " of " + "$" + Double.parseDouble(item1.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING))));
                sDiscordWebhook.execute();
            }
        }
        // The sound is chosen from sound.<primary group>, but only if that group is listed in
        // ranks. Otherwise sound.global is used.
        String str = "sound." + getVaultPermission().getPrimaryGroup(event.getPlayer());
        if ((checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup(event.getPlayer())), true))) {
            // Sound.valueOf throws IllegalArgumentException when the configured name is not a
            // Sound constant.
            event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get(str))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
        } else {
            event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
        }
    }
}
