/*
 * Turns Vault money and experience levels into paper notes that players can drop, hand around and
 * later redeem, with loans, admin gifts and duplicate detection built on top. Each command builds
 * a note as an item whose persistent data carries a random uuid, a face amount, an owner name, a
 * type and sometimes the creator's coordinates, and it adds every issued uuid to the "uuid" list
 * in the shared data.yml store. Right-clicking a note looks that uuid up. A registered uuid is
 * removed and paid out, normally minus tax; an unknown one is reported, may be punished and pays
 * nothing. PlayerDataManager keeps per-player counters of note count and face total, which cap new
 * withdrawals and are seeded on join. data.yml is loaded in onEnable and written only in
 * onDisable, so the uuid list and tax totals live in memory while the server runs.
 */
package vb.$papercurrency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import ru.sal4i.sdiscordwebhook.EmbedColor;
import ru.sal4i.sdiscordwebhook.EmbedObject;
import ru.sal4i.sdiscordwebhook.SDiscordWebhook;
import ru.sal4i.sdiscordwebhook.embed.Footer;
import ru.sal4i.sdiscordwebhook.embed.Image;

/**
 * Acts both as the plugin entry point and as the listener for its own events, so onEnable
 * registers this same instance. Every command and handler reads its settings from
 * getInstance().getConfig() at the moment of use and caches none of them, so values loaded by
 * /pcreload take effect on the next command or click without a restart.
 */
public class PluginMain extends JavaPlugin implements Listener {

    /**
     * Set at the very start of onEnable. The static helpers, the placeholder lambdas and the
     * handlers all reach the plugin through getInstance(), so none of them may run before enable
     * has set it.
     */
    private static PluginMain instance;
    /**
     * Captures each of the six hex digits after a '#'. A message that passes through replaceAll
     * with "&x&$1&$2&$3&$4&$5&$6" before translateAlternateColorCodes turns "#A1B2C3" into
     * "&x&A&1&B&2&C&3", and then into the section-sign form that Spigot reads as an RGB colour.
     * The hex step has to come first, because the & translation alone leaves the '#' text as it
     * is.
     */
    public static Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])");

    /**
     * In-memory copy of data.yml. "uuid" lists every note uuid that has been issued and not yet
     * redeemed, and "taxcollected" and "taxcollectedxp" are running tax sums that the placeholders
     * read. Commands and the redeem handler change this object directly, and it reaches disk only
     * in onDisable.
     */
    public static YamlConfiguration PERSISTENT_VARIABLES;
    /**
     * Vault service providers cached by the lazy getters below. Each one stays null until the
     * first call to its getter.
     */
    public static Chat vaultChat;
    public static Economy vaultEconomy;
    public static Permission vaultPermission;
    @Override
    public void onEnable() {
        // Set before anything else so that registerPlaceholders and every other static helper that
        // calls getInstance() finds this plugin.
        instance = this;
        // Registers the four @EventHandler methods of this class: note redeem, tab completion,
        // join seeding and note placement.
        getServer().getPluginManager().registerEvents(this, this);

        // Writes the bundled config.yml into the data folder only when none exists there yet, so
        // an admin's edits survive restarts.
        saveDefaultConfig();
        // PlayerDataManager stores the per-player keys used throughout: player.money, player.time,
        // player.vault, player.totalvault, player.xp and player.totalxp. Its listener is
        // registered with this plugin as owner.
        getServer().getPluginManager().registerEvents(PlayerDataManager.getInstance(), this);
        // loadConfiguration gives an empty configuration when data.yml does not exist yet, for
        // example on first start. That is why the three defaults below are filled in only when a
        // key is missing.
        PERSISTENT_VARIABLES = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
        try {
            // Starts bStats metrics reporting for this plugin.
            new Metrics(getInstance(), 17810);
            // Each default is written only when its key is absent, so a restart keeps the issued
            // uuid list and the tax totals. The redeem handler casts "uuid" to a List and the tax
            // keys to Number, so these defaults have to exist before any note is used.
            if(PERSISTENT_VARIABLES.get("uuid")==null){
                PERSISTENT_VARIABLES.set("uuid", new ArrayList());
            }
            if(PERSISTENT_VARIABLES.get("taxcollected")==null){
                PERSISTENT_VARIABLES.set("taxcollected", Double.parseDouble("0"));
            }
            if(PERSISTENT_VARIABLES.get("taxcollectedxp")==null){
                PERSISTENT_VARIABLES.set("taxcollectedxp", Double.parseDouble("0"));
            }
            // hasSpigotUpdate makes an HTTP request before enable finishes. It returns false on a
            // network error, so a failed check adds nothing beyond its printed stack trace.
            if(checkEquals(hasSpigotUpdate("108179"),true)){
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&2newer version is there for paper currency"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Placeholders are registered only when the PlaceholderAPI plugin is present on the
        // server.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            registerPlaceholders();
        }
    }

    @Override
    public void onDisable() {
        // Player data is handed to PlayerDataManager to save first, and then data.yml is written.
        // This is the only place data.yml is saved, so issued uuids and tax totals reach disk only
        // on a clean disable.
        PlayerDataManager.getInstance().saveAllData();
        try {
            // Writes the issued uuid list and the two tax totals. If the save fails, the exception
            // is printed and the in-memory state is lost with shutdown.
            PERSISTENT_VARIABLES.save(new File(getDataFolder(), "data.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the command's registered name rather than the typed label, so aliases reach
     * the same branch. Each branch checks a permission, validates its arguments and catches every
     * Exception, such as a bad number, a missing config key or a cast on a non-player sender, and
     * prints it. Each branch returns true, so Bukkit never prints the plugin.yml usage text.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Shared scratch slots, typed Object and cast at each use. They are declared fresh for
        // every call, and only the branch that runs sets the ones it needs.
        Object sound_key = null;
        Object item_meta = null;
        Object launch_webhook = null;
        Object target_item = null;
        Object description_lore = null;
        Object reward_min = null;
        Object amt = null;
        Object interest_growth = null;
        Object interest_rate = null;
        Object interest = null;
        Object total_owed = null;
        Object target_name = null;
        Object reward_max = null;
        Object type = null;
        if(command.getName().equalsIgnoreCase("pcbalance")) {
            try {
                // Shows the sender's own totals. The sender is cast to OfflinePlayer and Player
                // here and below, so it has to be a player.
                if(commandSender.hasPermission("pc.balance")){
                    // player.totalxp and player.totalvault are running face totals: note creation
                    // adds to them and redemption subtracts from them. They are parsed and printed
                    // again, so a stored 50 shows as 50.0.
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.balance")).replace(String.valueOf("%totalxp%"), String.valueOf(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalxp"))))).replace(String.valueOf("%totalvault%"), String.valueOf(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalvault")))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                    // Sound choice shared by most commands. The key is "sound." plus the sender's
                    // Vault primary group. A group listed under "ranks" plays its own sound, so
                    // group vip reads sound.vip, and any other group plays sound.global. The value
                    // has to be an exact Sound constant name, or Sound.valueOf throws and the
                    // branch catch prints the error.
                    sound_key = new StringBuilder().append("sound.").append(getVaultPermission().getPrimaryGroup((Player) commandSender)).toString();
                    if(checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup((Player) commandSender)),true)){
                        ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get(String.valueOf(sound_key)))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                    }
                    else{
                        ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("payback")) {
            try {
                // /payback and /loan share the pc.loan permission.
                if(commandSender.hasPermission("pc.loan")){
                    // args[0] is the amount offered. A non-numeric value makes parseDouble throw,
                    // and the catch prints it without replying to the player.
                    if((args.length>0?args[0]:null)!=null){
                        amt = Double.parseDouble(args.length>0?args[0]:null);
                        // Zero and negative amounts get the loan.message.negative reply.
                        if(((Number)amt).doubleValue()>0){
                            // player.money holds the principal of the open loan and is 0 when none
                            // is open. With nothing owed, the player gets loan.message.repay.
                            if(Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")))>0){
                                // the interest rises by loan.increment for every loan.every seconds since the loan was taken
                                interest_growth = (((Double.parseDouble(String.valueOf(System.currentTimeMillis()))-Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.time"))))/1000)/Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.every"))))*Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.increment")));
                                // The rate is loan.intrest plus the growth, capped at
                                // loan.maxintrest. With intrest 10, an increment of 0.5 per
                                // loan.every of 60 and a loan 600 seconds old, growth is 10 * 0.5
                                // = 5 and the rate is 15. At 6000 seconds growth would be 50, so
                                // the rate is held at maxintrest, for example 20.
                                if(Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.maxintrest")))>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.intrest")))+((Number)interest_growth).doubleValue()){
                                    interest_rate = Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.intrest")))+((Number)interest_growth).doubleValue();
                                    // Interest is the principal times the rate taken as a percent,
                                    // so 1000 at a rate of 15 gives 150.
                                    interest = Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")))*((Number)interest_rate).doubleValue()/100;
                                }
                                else{
                                    // Past the cap, the rate stays at loan.maxintrest however old
                                    // the loan is.
                                    interest_rate = Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.maxintrest")));
                                    interest = Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")))*((Number)interest_rate).doubleValue()/100;
                                }
                                // The amount owed is principal plus interest: 1150 in the example
                                // above. It is worked out again from the loan start on every
                                // /payback, so waiting only makes it larger until the rate reaches
                                // its cap.
                                total_owed = ((Number)interest).doubleValue()+Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")));
                                // Full repayment: only the amount owed is withdrawn, even if the
                                // player offered more. This branch and the next are mutually
                                // exclusive.
                                if(((Number)amt).doubleValue()>=((Number)total_owed).doubleValue()){
                                    // If Vault reports the withdrawal as failed, for example
                                    // because the balance is short, the loan stays as it was and
                                    // no message is sent.
                                    if(getVaultEconomy().withdrawPlayer((OfflinePlayer) commandSender,((Number)total_owed).doubleValue()).transactionSuccess()){
                                        // Stored as the text "0". Every reader parses player.money
                                        // through String.valueOf and parseDouble, so text and
                                        // number read the same.
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.money","0");
                                        // %amount% shows the full sum owed, not the amount
                                        // offered.
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.fullpay")).replace(String.valueOf("%amount%"), String.valueOf(total_owed))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                                // A partial payment withdraws exactly the amount offered.
                                if(((Number)amt).doubleValue()<((Number)total_owed).doubleValue()){
                                    if(getVaultEconomy().withdrawPlayer((OfflinePlayer) commandSender,((Number)amt).doubleValue()).transactionSuccess()){
                                        // The remainder is stored without the interest rate it
                                        // already carries, and player.time is left as it was, so
                                        // later interest is measured from the original loan time
                                        // and not charged twice. Example: 1150 owed at 15, 400
                                        // paid leaves 750 owed, stored as 750 / 1.15.
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.money",(((Number)total_owed).doubleValue()-((Number)amt).doubleValue())/(1+((Number)interest_rate).doubleValue()/100));
                                        // The reply shows what is still owed with interest, 750 in
                                        // the example, while player.money keeps the lower figure
                                        // without interest.
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.notpaid")).replace(String.valueOf("%amount%"), String.valueOf(((Number)total_owed).doubleValue()-((Number)amt).doubleValue()))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                            }
                            else{
                                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.repay"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                            }
                        }
                        else{
                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.negative"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                        }
                        // The rank sound plays after any numeric amount, whether or not anything
                        // was paid.
                        sound_key = new StringBuilder().append("sound.").append(getVaultPermission().getPrimaryGroup((Player) commandSender)).toString();
                        if(checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup((Player) commandSender)),true)){
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get(String.valueOf(sound_key)))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                        else{
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/payback <amount>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("loan")) {
            try {
                if(commandSender.hasPermission("pc.loan")){
                    if((args.length>0?args[0]:null)!=null){
                        amt = Double.parseDouble(args.length>0?args[0]:null);
                        // Zero or negative amounts are refused before any loan state is read.
                        if(0>=Double.parseDouble(args.length>0?args[0]:null)){
                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.negative"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                        }
                        else{
                            // A loan counts as open while player.money is above zero. A second
                            // loan is then refused, and loan.message.already shows the current
                            // principal. onPlayerJoin seeds player.money with 0, so a new player
                            // can borrow.
                            if(!((Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")))<=0)||(checkEquals(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")==null,true)))){
                                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.already")).replace(String.valueOf("%amount%"), String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.money")))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                            }
                            else{
                                // Both bounds are inclusive. With loan.min 100 and loan.max 5000,
                                // amounts of 100 and 5000 are allowed, while 99 or 5001 fall
                                // through without a reply, though the sound still plays.
                                if((((Number)amt).doubleValue()<=Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.max")))&&((Number)amt).doubleValue()>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.min"))))){
                                    // The principal is stored before the deposit, together with
                                    // player.time in epoch milliseconds. /payback subtracts
                                    // player.time from the current time to get the loan's age,
                                    // which drives the interest.
                                    PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.money",Double.parseDouble(String.valueOf(amt)));
                                    PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.time",System.currentTimeMillis());
                                    getVaultEconomy().depositPlayer((OfflinePlayer) commandSender,((Number)amt).doubleValue());
                                    // %amount% is the parsed double, so 500 prints as 500.0.
                                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("loan.message.loan")).replace(String.valueOf("%amount%"), String.valueOf(amt))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                }
                            }
                        }
                        sound_key = new StringBuilder().append("sound.").append(getVaultPermission().getPrimaryGroup((Player) commandSender)).toString();
                        if(checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup((Player) commandSender)),true)){
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get(String.valueOf(sound_key)))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                        else{
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/loan <amount>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("pcrandom")) {
            try {
                // Admin gift of a random amount: /pcrandom <word> <player> <min> <max> [type]. The
                // first word has to be present, but only args[1] onward are read.
                if(commandSender.hasPermission("pc.admin")){
                    if(!((args.length>1?args[1]:null)==null||(args.length>2?args[2]:null)==null||(args.length>3?args[3]:null)==null||(args.length>0?args[0]:null)==null)){
                        target_name = (args.length>1?args[1]:null);
                        // nextDouble needs min below max. Equal or reversed bounds throw
                        // IllegalArgumentException, which the catch prints, and no note is made.
                        reward_min = Double.parseDouble(args.length>2?args[2]:null);
                        reward_max = Double.parseDouble(args.length>3?args[3]:null);
                        // The draw is uniform in [min, max) and not rounded. Min 10 and max 20 can
                        // give 14.372..., and that full text becomes the note's amount and its
                        // lore value.
                        amt = ThreadLocalRandom.current().nextDouble(((Number)reward_min).doubleValue(), ((Number)reward_max).doubleValue());
                        // type is "vault" when no fifth argument is given, otherwise the word given.
                        if(checkEquals((args.length>4?args[4]:null)==null,true)){
                            type = "vault";
                        }
                        else{
                            type = (args.length>4?args[4]:null);
                        }
                        // Only the exact lowercase word xp selects an XP note. checkEquals falls
                        // back to String.equals, so "XP" does not match.
                        if(checkEquals(args.length>4?args[4]:null,"xp")){
                            // The world test uses the sender's world, not the target's, and
                            // pc.worldbypass skips it.
                            if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                // Bukkit.getPlayer resolves the name to an online player. The note
                                // is built only for a target who is online.
                                if(checkEquals(Bukkit.getPlayer(String.valueOf(target_name)).isOnline(),true)){
                                    // Lore lines come from xp.message.lore. In each line, %date%
                                    // becomes today's yyyy-MM-dd, %tax% the tax fraction as a
                                    // whole percent (xp.tax 0.05 gives 5), %amount% the raw amount
                                    // and %player% the sender's display name. PlaceholderAPI then
                                    // fills its own placeholders for the sender, and after that
                                    // hex and & codes are translated. The custom tokens are
                                    // replaced first, so PlaceholderAPI receives text that no
                                    // longer contains them.
                                    description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("xp.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("xp.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                    // Material.getMaterial needs the exact enum name from "item".
                                    // onNoteRedeem and onNotePlace match against the same setting,
                                    // so notes made under one value are ignored after the setting
                                    // changes.
                                    target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                    // getItemMeta returns a copy that the stack does not see until
                                    // the setItemMeta call below, so every stamp has to be written
                                    // before that call.
                                    item_meta = ((ItemStack)target_item).getItemMeta();
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(target_name));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, (args.length>4?args[4]:null));
                                    // glow has to be the boolean true: a quoted "true" in the
                                    // config is a String, and checkEquals returns false for it.
                                    // The LUCK enchant adds the glint, and HIDE_ENCHANTS hides its
                                    // tooltip line.
                                    if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                        ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                        ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                    }
                                    ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_xp"));
                                    ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                    ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                    // Registering the uuid just above is what makes the note
                                    // redeemable, since onNoteRedeem treats a uuid missing from
                                    // that list as a duplicate. The optional log then posts an
                                    // embed to log.url naming the target, the sender's rounded
                                    // coordinates and the amount.
                                    if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                        launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(String.valueOf(target_name));((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency xp note given","to "+String.valueOf(target_name)+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of xp"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                    }
                                    // The note is dropped as an item entity at the target's
                                    // position rather than placed in an inventory.
                                    Bukkit.getPlayer(String.valueOf(target_name)).getWorld().dropItem(Bukkit.getPlayer(String.valueOf(target_name)).getLocation(), ((ItemStack)target_item));
                                    // player.xp counts the target's XP notes and player.totalxp
                                    // sums their face values. The limitxp checks in /papercurrency
                                    // and /pcmax compare against the count, and onNoteRedeem
                                    // lowers both.
                                    PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.xp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.xp")))+1);
                                    PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalxp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalxp")))+Double.parseDouble(String.valueOf(amt)));
                                    commandSender.sendMessage("droped on player");
                                }
                            }
                            else{
                                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',String.valueOf(getInstance().getConfig().get("message.world"))));
                            }
                        }
                        else{
                            // Reached when the type is not xp. Without a fifth argument the note
                            // kind is vault.
                            if(checkEquals(type,"vault")){
                                // Same flow as the XP note, using pc.* lore and tax,
                                // custom_data_vault, and the player.vault and player.totalvault
                                // counters. No money is taken from anyone here: the note's amount
                                // is created new.
                                if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                    if(checkEquals(Bukkit.getPlayer(String.valueOf(target_name)).isOnline(),true)){
                                        description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                        // Vault and XP notes share the one "name" and "item"
                                        // settings, so they differ only in lore, stamps and custom
                                        // model data.
                                        target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                        item_meta = ((ItemStack)target_item).getItemMeta();
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(target_name));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                        if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                            ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                            ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                        }
                                        ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_vault"));
                                        ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                        ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                        if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                            launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(String.valueOf(target_name));((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency vault note given","to "+String.valueOf(target_name)+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of $"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                        }
                                        Bukkit.getPlayer(String.valueOf(target_name)).getWorld().dropItem(Bukkit.getPlayer(String.valueOf(target_name)).getLocation(), ((ItemStack)target_item));
                                        PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault")))+1);
                                        // The target's vault counters rise the same way the XP
                                        // counters do: one more note, and the face value added to
                                        // the total.
                                        PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                        commandSender.sendMessage("droped on player");
                                    }
                                }
                                else{
                                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.world"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                }
                            }
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/pcrandom give <player> <min> <max> <type>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("pcmax")) {
            try {
                // Turns everything of one kind into a single note: /pcmax <word> <type>, where
                // type is xp or vault.
                if(commandSender.hasPermission("pc.withdrawall")){
                    if(!(((args.length>1?args[1]:null)==null)||((args.length>0?args[0]:null)==null))){
                        // Both values are read up front: amt is the whole Vault balance and
                        // reward_min the current level. The branch that runs turns all of its kind
                        // into one note.
                        amt = getVaultEconomy().getBalance(((OfflinePlayer)commandSender));
                        // getLevel counts whole levels only, so progress toward the next level is
                        // not part of the note.
                        reward_min = ((Player)commandSender).getLevel();
                        // type is the type argument; "xp" is matched separately below.
                        if(checkEquals((args.length>1?args[1]:null)==null,true)){
                            type = "vault";
                        }
                        else{
                            type = (args.length>1?args[1]:null);
                        }
                        if(checkEquals(args.length>1?args[1]:null,"xp")){
                            // limitxp caps how many XP notes a player may hold at once. With
                            // limitxp 5 and player.xp 5 the request gets message.limit. The count
                            // is cast straight to Number, so it has to be stored as a number, as
                            // onPlayerJoin and the note paths store it.
                            if(Double.parseDouble(String.valueOf(getInstance().getConfig().get("limitxp")))>((Number)PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.xp")).doubleValue()){
                                if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                    // The whole level has to fall within [xp.min, xp.max]. Level
                                    // 35 with xp.min 1 and xp.max 100 passes, sets the level to 0
                                    // and yields a note worth 35.
                                    if((Double.parseDouble(String.valueOf(reward_min))<=Double.parseDouble(String.valueOf(getInstance().getConfig().get("xp.max")))&&Double.parseDouble(String.valueOf(reward_min))>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("xp.min"))))){
                                        ((Player)commandSender).setLevel(0);
                                        // Lore and stamps use the level count. item.player is the
                                        // sender's account name, which onNoteRedeem compares with
                                        // the redeemer's name for taxother.
                                        description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("xp.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("xp.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(reward_min)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                        target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                        item_meta = ((ItemStack)target_item).getItemMeta();
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(reward_min));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, commandSender.getName());
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, (args.length>1?args[1]:null));
                                        if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                            ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                            ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                        }
                                        ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_xp"));
                                        ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                        ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                        if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                            launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency max xp note created ","by "+commandSender.getName()+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of xp"+String.valueOf(reward_min)));((SDiscordWebhook)launch_webhook).execute();
                                        }
                                        ((Entity)commandSender).getWorld().dropItem(((Entity)commandSender).getLocation(), ((ItemStack)target_item));
                                        // Counters rise on the sender, who is also the note's
                                        // owner.
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.xp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.xp")))+1);
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.totalxp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalxp")))+Double.parseDouble(String.valueOf(reward_min)));
                                    }
                                    else{
                                        // %amount% shows the level that fell outside the allowed
                                        // range.
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.amount")).replace(String.valueOf("%amount%"), String.valueOf(reward_min))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                                else{
                                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.world"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                }
                            }
                            else{
                                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',String.valueOf(getInstance().getConfig().get("message.limit"))));
                            }
                        }
                        else{
                            if(checkEquals(type,"vault")){
                                // limitvault caps how many vault notes a player may hold, in the
                                // same way limitxp does for XP notes.
                                if(Double.parseDouble(String.valueOf(getInstance().getConfig().get("limitvault")))>((Number)PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.vault")).doubleValue()){
                                    if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                        // The whole balance has to lie within [pc.min, pc.max]. A
                                        // balance of 12000 with pc.max 10000 is refused with
                                        // pc.message.amount, and nothing is withdrawn.
                                        if((Double.parseDouble(String.valueOf(amt))<=Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.max")))&&Double.parseDouble(String.valueOf(amt))>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.min"))))){
                                            // The full balance is taken before the note is built,
                                            // and the note's face value is that same balance.
                                            getVaultEconomy().withdrawPlayer((OfflinePlayer) commandSender,Double.parseDouble(String.valueOf(amt)));
                                            // The lore's tax percent comes from pc.tax, the same
                                            // setting onNoteRedeem applies to vault notes.
                                            description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                            target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                            item_meta = ((ItemStack)target_item).getItemMeta();
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, commandSender.getName());
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                            if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                                ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                                ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                            }
                                            ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_vault"));
                                            ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                            ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                            if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                                launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency max vault note created ","by "+commandSender.getName()+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of $"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                            }
                                            ((Entity)commandSender).getWorld().dropItem(((Entity)commandSender).getLocation(), ((ItemStack)target_item));
                                            // Vault counters rise on the sender: one more note,
                                            // with the balance added to the total.
                                            PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.vault")))+1);
                                            PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                        }
                                        else{
                                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("pc.message.amount")).replace(String.valueOf("%amount%"), String.valueOf(amt))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                        }
                                    }
                                    else{
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.world"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                                else{
                                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.limit"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                }
                            }
                        }
                        // The sound plays for every outcome that does not throw once both
                        // arguments are present, refusals included.
                        sound_key = new StringBuilder().append("sound.").append(getVaultPermission().getPrimaryGroup((Player) commandSender)).toString();
                        if(checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup((Player) commandSender)),true)){
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get(String.valueOf(sound_key)))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                        else{
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/pcmax withdraw <type>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("pc")) {
            try {
                // Admin gift of a fixed amount: /pc <word> <player|all> <amount> <type>. All four
                // arguments are required.
                if(commandSender.hasPermission("pc.admin")){
                    if(!((((args.length>1?args[1]:null)==null||(args.length>2?args[2]:null)==null)||(args.length>3?args[3]:null)==null)||(args.length>0?args[0]:null)==null)){
                        target_name = (args.length>1?args[1]:null);
                        // The amount stays the raw argument text. It goes into the lore and
                        // item.amount exactly as typed, and is parsed only when counters are
                        // updated and at redeem, so "50" pays 50.0 later.
                        amt = (args.length>2?args[2]:null);
                        if(checkEquals((args.length>3?args[3]:null)==null,true)){
                            type = "vault";
                        }
                        else{
                            type = (args.length>3?args[3]:null);
                        }
                        // Any name other than the word all targets a single player.
                        if(!checkEquals(target_name,"all")){
                            if(checkEquals(args.length>3?args[3]:null,"xp")){
                                // Bukkit.getPlayer finds only online players, so the name has to
                                // belong to someone online now.
                                if(checkEquals(Bukkit.getPlayer(String.valueOf(target_name)).isOnline(),true)){
                                    // Lore placeholders resolve against the target through
                                    // Bukkit.getOfflinePlayer(args[1]), and %player% is the typed
                                    // name rather than the sender's.
                                    description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("xp.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer((args.length>1?args[1]:null)),String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("xp.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf((args.length>1?args[1]:null))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                    target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                    item_meta = ((ItemStack)target_item).getItemMeta();
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(target_name));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, (args.length>3?args[3]:null));
                                    if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                        ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                        ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                    }
                                    ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_xp"));
                                    ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                    ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                    if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                        launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency xp note given","to "+String.valueOf(target_name)+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of xp"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                    }
                                    // The note drops at the target's position, and the counters
                                    // below rise on the target.
                                    Bukkit.getPlayer(String.valueOf(target_name)).getWorld().dropItem(Bukkit.getPlayer(String.valueOf(target_name)).getLocation(), ((ItemStack)target_item));
                                    PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.xp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.xp")))+1);
                                    PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalxp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalxp")))+Double.parseDouble(String.valueOf(amt)));
                                    commandSender.sendMessage("droped on player");
                                    // Each successful branch returns right away. No /pc outcome
                                    // plays a sound.
                                    return true;
                                }
                            }
                            else{
                                if(checkEquals(type,"vault")){
                                    if(checkEquals(Bukkit.getPlayer(String.valueOf(target_name)).isOnline(),true)){
                                        // Same build as the single XP note, using pc.* lore and
                                        // tax and custom_data_vault.
                                        description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer((args.length>1?args[1]:null)),String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf((args.length>1?args[1]:null))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                        target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                        item_meta = ((ItemStack)target_item).getItemMeta();
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(target_name));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, (args.length>3?args[3]:null));
                                        if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                            ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                            ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                        }
                                        ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_vault"));
                                        ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                        ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                        if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                            launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency vault note given","to "+commandSender.getName()+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of $"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                        }
                                        Bukkit.getPlayer(String.valueOf(target_name)).getWorld().dropItem(Bukkit.getPlayer(String.valueOf(target_name)).getLocation(), ((ItemStack)target_item));
                                        // The target's vault count and face total rise by one note
                                        // and its typed amount.
                                        PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault")))+1);
                                        PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                        commandSender.sendMessage("droped on player");
                                        return true;
                                    }
                                }
                            }
                        }
                        else if(checkEquals(target_name,"all")){
                            // For all, one note is built and then dropped once for each online
                            // player. PlaceholderAPI resolves the lore against
                            // Bukkit.getOfflinePlayer("all"), and %player% prints the word all.
                            if(checkEquals(args.length>3?args[3]:null,"xp")){
                                description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("xp.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer((args.length>1?args[1]:null)),String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("xp.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf((args.length>1?args[1]:null))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                // Only type and amount are stamped before the loop. The uuid and
                                // the owner change for each recipient.
                                item_meta = ((ItemStack)target_item).getItemMeta();
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                    ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                    ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                }
                                // createList turns the online-player collection into a List to
                                // iterate. Each pass writes a fresh uuid and that player's name
                                // into the shared meta, stores the meta on the stack and registers
                                // the uuid, and only then drops the stack at that player's
                                // position.
                                for (Object online_player : createList(Bukkit.getOnlinePlayers())) {
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, ((Player)online_player).getName());
                                    ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                    ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                    // With logging on, one embed is posted for each online player.
                                    if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                        launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(String.valueOf(target_name));((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency xp note given","to all of xp "+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                    }
                                    // Bukkit.getEntity looks the player up again by uuid to get
                                    // the world and location for the drop.
                                    Bukkit.getEntity(((Entity)online_player).getUniqueId()).getWorld().dropItem(Bukkit.getEntity(((Entity)online_player).getUniqueId()).getLocation(), ((ItemStack)target_item));
                                    // Each recipient's own XP counters rise by one note and the
                                    // amount.
                                    PlayerDataManager.getInstance().setData(((OfflinePlayer)online_player),"player.xp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(((OfflinePlayer)online_player),"player.xp")))+1);
                                    PlayerDataManager.getInstance().setData(((OfflinePlayer)online_player),"player.totalxp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(((OfflinePlayer)online_player),"player.totalxp")))+Double.parseDouble(String.valueOf(amt)));
                                }
                                commandSender.sendMessage("droped on all players");
                                return true;
                            }
                            else{
                                if(checkEquals(type,"vault")){
                                    // The vault version of the all-players gift, using pc.* lore
                                    // and tax.
                                    description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer((args.length>1?args[1]:null)),String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf((args.length>1?args[1]:null))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                    target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                    item_meta = ((ItemStack)target_item).getItemMeta();
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                    ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                    if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                        ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                        ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                    }
                                    for (Object online_player : createList(Bukkit.getOnlinePlayers())) {
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(Bukkit.getPlayer(((Entity)online_player).getUniqueId())).replace(String.valueOf("CraftPlayer{name="), String.valueOf("")).replace(String.valueOf("}"), String.valueOf("")));
                                        ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_vault"));
                                        ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                        ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                        // Each pass drops the re-stamped stack at that player's
                                        // position, then raises that player's vault counters.
                                        Bukkit.getEntity(((Entity)online_player).getUniqueId()).getWorld().dropItem(Bukkit.getEntity(((Entity)online_player).getUniqueId()).getLocation(), ((ItemStack)target_item));
                                        PlayerDataManager.getInstance().setData(((OfflinePlayer)online_player),"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(((OfflinePlayer)online_player),"player.vault")))+1);
                                        PlayerDataManager.getInstance().setData(((OfflinePlayer)online_player),"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(((OfflinePlayer)online_player),"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                    }
                                    commandSender.sendMessage("droped on all players");
                                    return true;
                                }
                            }
                        }
                        else if(checkEquals(type,"vault")){
                            if(checkEquals(Bukkit.getPlayer(String.valueOf(target_name)).isOnline(),true)){
                                description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer((args.length>1?args[1]:null)),String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf((args.length>1?args[1]:null))))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',String.valueOf(getInstance().getConfig().get("name"))),((List)description_lore));
                                item_meta = ((ItemStack)target_item).getItemMeta();
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, String.valueOf(target_name));
                                ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                    ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                    ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                }
                                ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                    launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(String.valueOf(target_name));((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency vault note given","to all of $"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                }
                                Bukkit.getPlayer(String.valueOf(target_name)).getWorld().dropItem(Bukkit.getPlayer(String.valueOf(target_name)).getLocation(), ((ItemStack)target_item));
                                PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.vault")))+1);
                                PlayerDataManager.getInstance().setData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(target_name)),"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                commandSender.sendMessage("droped on player");
                                return true;
                            }
                            commandSender.sendMessage("player not found");
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/pc give <player> <amount> <type>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("pcreload")) {
            try {
                if(commandSender.hasPermission("pc.admin")){
                    // reloadConfig reads the file first, so an admin's edits are kept, and
                    // saveConfig then writes them back.
                    getInstance().reloadConfig();
                    getInstance().saveConfig();
                    // The confirmation goes to the console, not to the sender.
                    Bukkit.getConsoleSender().sendMessage("done");
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        if(command.getName().equalsIgnoreCase("papercurrency")) {
            try {
                // Player withdrawal of a chosen amount: /papercurrency <word> <amount> <type>. All
                // three arguments are required.
                if(commandSender.hasPermission("pc.withdraw")){
                    if(!(((args.length>1?args[1]:null)==null||(args.length>2?args[2]:null)==null)||(args.length>0?args[0]:null)==null)){
                        // amt stays the typed text. parseDouble runs on it at each check below, so
                        // a non-number throws there and the catch prints the error.
                        amt = (args.length>1?args[1]:null);
                        if(checkEquals((args.length>2?args[2]:null)==null,true)){
                            type = "vault";
                        }
                        else{
                            type = (args.length>2?args[2]:null);
                        }
                        // The type rule matches /pcmax: the type argument is the type, and "xp" is
                        // matched by name.
                        if(checkEquals(args.length>2?args[2]:null,"xp")){
                            // Refused with message.limit once the player already holds limitxp XP
                            // notes.
                            if(Double.parseDouble(String.valueOf(getInstance().getConfig().get("limitxp")))>((Number)PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.xp")).doubleValue()){
                                if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                    // Three tests: the amount lies within [xp.min, xp.max] and is
                                    // no more than the current level. Levels drop by the amount
                                    // with the fraction cut off. Level 30 minus 12.5 gives (int)
                                    // 17.5 = 17, so 13 levels are taken for a note worth 12.5.
                                    if((Double.parseDouble(String.valueOf(amt))<=Double.parseDouble(String.valueOf(getInstance().getConfig().get("xp.max")))&&Double.parseDouble(String.valueOf(amt))>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("xp.min")))&&Double.parseDouble(String.valueOf(amt))<=((Player)commandSender).getLevel())){
                                        ((Player)commandSender).setLevel((int)(((Player)commandSender).getLevel()-Double.parseDouble(String.valueOf(amt))));
                                        description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("xp.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("xp.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                        target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                        // Among the stamps below, item.cord holds the creator's
                                        // display name and rounded coordinates, as in "Name at
                                        // 10,64,-3". Of the commands here, only this one writes
                                        // it. onNoteRedeem shows it as %player1% when a copy is
                                        // caught, and notes without it show null there.
                                        item_meta = ((ItemStack)target_item).getItemMeta();
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, commandSender.getName());
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, (args.length>2?args[2]:null));
                                        ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.cord"), PersistentDataType.STRING, new StringBuilder().append(String.valueOf(((Player)commandSender).getDisplayName())).append(" at ").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))).append(",").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))).append(",").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))).toString());
                                        if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                            ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                            ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                        }
                                        ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_xp"));
                                        ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                        ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                        if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                            launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency xp note created ","by "+commandSender.getName()+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of xp"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                        }
                                        ((Entity)commandSender).getWorld().dropItem(((Entity)commandSender).getLocation(), ((ItemStack)target_item));
                                        // Counters rise on the sender, who is the note's owner.
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.xp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.xp")))+1);
                                        PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.totalxp",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalxp")))+Double.parseDouble(String.valueOf(amt)));
                                    }
                                    else{
                                        // %amount% shows the rejected amount as typed.
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.amount")).replace(String.valueOf("%amount%"), String.valueOf(amt))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                            }
                            else{
                                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.limit"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                            }
                        }
                        else{
                            if(checkEquals(type,"vault")){
                                // The same note-count limit, using limitvault and player.vault.
                                if(Double.parseDouble(String.valueOf(getInstance().getConfig().get("limitvault")))>((Number)PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.vault")).doubleValue()){
                                    if((((List)getInstance().getConfig().get("worlds")).contains(((WorldInfo)((Entity)commandSender).getWorld()).getName())||commandSender.hasPermission("pc.worldbypass"))){
                                        // The amount has to lie within [pc.min, pc.max] and be no
                                        // more than the Vault balance. With a balance of 300, 250
                                        // passes and 350 gets pc.message.amount.
                                        if((Double.parseDouble(String.valueOf(amt))<=Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.max")))&&Double.parseDouble(String.valueOf(amt))>=Double.parseDouble(String.valueOf(getInstance().getConfig().get("pc.min")))&&Double.parseDouble(String.valueOf(amt))<=getVaultEconomy().getBalance((OfflinePlayer)commandSender))){
                                            // Money is withdrawn before the note exists, so the
                                            // note's face value has already left the account when
                                            // it drops.
                                            getVaultEconomy().withdrawPlayer((OfflinePlayer) commandSender,Double.parseDouble(String.valueOf(amt)));
                                            description_lore = new ArrayList<>(); for (Object i_description_lore : (List)getInstance().getConfig().get("pc.message.lore")) { ((List)description_lore).add(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender,String.valueOf(i_description_lore).replace(String.valueOf("%date%"), String.valueOf(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDateTime.now()))).replace(String.valueOf("%tax%"), String.valueOf(Math.round(((Number)getInstance().getConfig().get("pc.tax")).doubleValue()*100))).replace(String.valueOf("%amount%"), String.valueOf(amt)).replace(String.valueOf("%player%"), String.valueOf(((Player)commandSender).getDisplayName())))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));}
                                            target_item = getNamedItemWithLore(Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))),ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")),((List)description_lore));
                                            item_meta = ((ItemStack)target_item).getItemMeta();
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.uuid"), PersistentDataType.STRING, String.valueOf(UUID.randomUUID()));
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.amount"), PersistentDataType.STRING, String.valueOf(amt));
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.player"), PersistentDataType.STRING, commandSender.getName());
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.type"), PersistentDataType.STRING, String.valueOf(type));
                                            ((PersistentDataHolder)item_meta).getPersistentDataContainer().set(new NamespacedKey(getInstance(),"item.cord"), PersistentDataType.STRING, new StringBuilder().append(String.valueOf(((Player)commandSender).getDisplayName())).append(" at ").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))).append(",").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))).append(",").append(String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))).toString());
                                            if(checkEquals(getInstance().getConfig().get("glow"),true)){
                                                ((ItemMeta)item_meta).addEnchant(Enchantment.LUCK,1,false);
                                                ((ItemMeta)item_meta).addItemFlags(new ArrayList<>(Arrays.asList(ItemFlag.HIDE_ENCHANTS)).toArray(new ItemFlag[0]));
                                            }
                                            ((ItemMeta)item_meta).setCustomModelData((Integer)getInstance().getConfig().get("custom_data_vault"));
                                            ((ItemStack)target_item).setItemMeta(((ItemMeta)item_meta));
                                            ((List)PERSISTENT_VARIABLES.get("uuid")).add(((PersistentDataHolder)item_meta).getPersistentDataContainer().get(new NamespacedKey(getInstance(),"item.uuid"),PersistentDataType.STRING));
                                            if(checkEquals(getInstance().getConfig().get("log.create"),true)){
                                                launch_webhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));((SDiscordWebhook)launch_webhook).setUsername(commandSender.getName());((SDiscordWebhook)launch_webhook).setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d4" + "2b912476.png");((SDiscordWebhook)launch_webhook).addEmbed(new EmbedObject("Papercurrency vault note created ","by "+commandSender.getName()+" at "+String.valueOf(Math.round(((Entity)commandSender).getLocation().getX()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getY()))+","+String.valueOf(Math.round(((Entity)commandSender).getLocation().getZ()))+" of $"+String.valueOf(amt)));((SDiscordWebhook)launch_webhook).execute();
                                            }
                                            ((Entity)commandSender).getWorld().dropItem(((Entity)commandSender).getLocation(), ((ItemStack)target_item));
                                            PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.vault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.vault")))+1);
                                            // The sender's vault counters rise by one note and the
                                            // parsed amount.
                                            PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,"player.totalvault",Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,"player.totalvault")))+Double.parseDouble(String.valueOf(amt)));
                                        }
                                        else{
                                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("pc.message.amount")).replace(String.valueOf("%amount%"), String.valueOf(amt))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                        }
                                    }
                                    else{
                                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.world"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                    }
                                }
                                else{
                                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("message.limit"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
                                }
                            }
                        }
                        // The rank sound plays after every outcome that does not throw, refusals
                        // included.
                        sound_key = new StringBuilder().append("sound.").append(getVaultPermission().getPrimaryGroup((Player) commandSender)).toString();
                        if(checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup((Player) commandSender)),true)){
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get(String.valueOf(sound_key)))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                        else{
                            ((Player)commandSender).playSound((Entity)commandSender, Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
                        }
                    }
                    else{
                        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&c/papercurrency withdraw <amount> <type>")));
                    }
                } else {
                    commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',"&cYou dont have permission to use this")));
                }
            } catch (Exception ___error) {
                ___error.printStackTrace();
            }
            return true;
        }
        return true;
    }

    public static void procedure(String procedure_name, List procedure_args) throws Exception {

    }

    public static Object function(String function_name, List function_args) throws Exception {
        return null;
    }

    /**
     * Normalises any value into a List. A List comes back as the same object, arrays and
     * collections are copied element by element, an Iterator is drained, and anything else becomes
     * a one-element list. A null argument fails at getClass with NullPointerException.
     */
    public static List createList(Object item) {
        if (item instanceof List) return (List) item;
        List<Object> list = new ArrayList<>();
        if (item.getClass().isArray()) {
            // Array.get boxes primitive elements, so an int[] holding 1 and 2 gives Integer 1 and
            // Integer 2.
            for (int i = 0, size = Array.getLength(item); i < size; i++) {
                list.add(Array.get(item, i));
            }
        } else if (item instanceof Collection<?>) {
            list.addAll((Collection<?>) item);
        } else if (item instanceof Iterator<?>) {
            ((Iterator<?>) item).forEachRemaining(list::add);
        } else {
            list.add(item);
        }
        return list;
    }

    /**
     * Copies a resource bundled in the plugin jar to the same relative path in the data folder,
     * creating parent folders, and only when no file exists there yet.
     */
    public static void createResourceFile(String path) {
        try {
            Path file = getInstance().getDataFolder().toPath().resolve(path);

            // A file that already exists is never overwritten.
            if (!Files.notExists(file)) return;
            try {
                try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
                    Files.createDirectories(file.getParent());
                    Files.copy(inputStream, file);
                }
            } catch (IOException x) {
                // IOExceptions from creating folders or copying are printed, and the method
                // returns normally.
                x.printStackTrace();
            }
        } catch (Throwable thrown) {
            // Anything that is not an IOException leaves through rethrow$ unchanged. One example
            // is the NullPointerException Files.copy throws when the resource is absent and the
            // stream is null.
            throw rethrow$(thrown);
        }
    }
    public static PluginMain getInstance() {
        return instance;
    }
    /**
     * Each Vault getter fetches its provider from the services manager on first use and caches it
     * in the matching static field. When no provider is registered, getRegistration returns null
     * and the call throws NullPointerException, which the command branches catch.
     */
    public static Chat getVaultChat() {
        if (vaultChat == null) {
            vaultChat = Bukkit.getServicesManager().getRegistration(Chat.class).getProvider();
        }
        return vaultChat;
    }
    /**
     * Supplies balances, withdrawals and deposits to the loan, withdraw and redeem paths.
     */
    public static Economy getVaultEconomy() {
        if (vaultEconomy == null) {
            vaultEconomy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        }
        return vaultEconomy;
    }
    /**
     * Only getPrimaryGroup is called on it, to pick the rank sound.
     */
    public static Permission getVaultPermission() {
        if (vaultPermission == null) {
            vaultPermission = Bukkit.getServicesManager().getRegistration(Permission.class).getProvider();
        }
        return vaultPermission;
    }

    /**
     * Throws any Throwable unchecked; the return type only lets callers write "throw rethrow$(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at runtime, and the original Throwable is
        // thrown as is, checked or not.
        throw (T) thrown;
    }

    /**
     * Pays out a note on a right-click in the air or on a block. A note is recognised by the
     * configured material plus an item.uuid stamp, and anything else is ignored without a reply.
     */
    @EventHandler(
            priority = EventPriority.NORMAL
    )
    public void onNoteRedeem(PlayerInteractEvent event) throws Exception {
        /* Return if not a right click */
        if (!(checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || (checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)))) {
            return;
        }
        /* Return if the item is not a papercurrency note */
        if (!checkEquals(event.getMaterial(), Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))))) {
            // event.getMaterial is the held item's type. A plain item of the note material passes
            // here and returns at the next check, because it has no uuid stamp.
            return;
        }
        if (event.getItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING) == null) {
            return;
        }
        // The permission is checked only for real notes, so ordinary clicks with the same material
        // never see the refusal.
        if (!event.getPlayer().hasPermission("pc.redeem")) {
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', "&cYou dont have permission to use this")));
            return;
        }
        // The note's meta is read before the stack shrinks, which can empty it. The duplicate check
        // and the payout branches take amount, type and uuid from these copies.
        ItemMeta noteMeta = event.getItem().getItemMeta();
        // handMeta comes from the main hand. The duplicate report reads item.cord and item.player
        // from it.
        ItemMeta handMeta = event.getPlayer().getItemInHand().getItemMeta();
        // One note is used up for each accepted click, including when it then proves to be a
        // duplicate, so a caught copy is gone either way.
        event.getItem().setAmount(event.getItem().getAmount() - 1);
        double amount;
        double tax;
        double payout;
        double given;
        /* A note whose UUID is no longer registered is treated as a duplicate */
        if (!((List<String>) PERSISTENT_VARIABLES.get("uuid")).contains(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING))) {
            SDiscordWebhook sDiscordWebhook;
            // Broadcast to everyone. %player% becomes the clicker's name and rounded position, and
            // %player1% the item.cord text, which reads null for notes made by commands that do
            // not stamp it.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("message.dupe")).replace("%player%", event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ())).replace("%player1%", String.valueOf(handMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.cord"), PersistentDataType.STRING)))));
            String baned = null;
            // With punishment on, the console command runs for anyone who clicks a copy. Otherwise
            // punishmentsame punishes only when the clicker's display name equals the note's
            // item.player. The console runs "<punish> <name> <banmessage>", so punish "ban" and
            // banmessage "Duping" give "ban <name> Duping".
            if (checkEquals(getInstance().getConfig().get("punishment"), true)) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getInstance().getConfig().get("punish") + " " + event.getPlayer().getName() + " " + getInstance().getConfig().get("banmessage"));
                baned = "baned";
            } else if (checkEquals(getInstance().getConfig().get("punishmentsame"), true) && checkEquals(event.getPlayer().getDisplayName(),  handMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING))) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getInstance().getConfig().get("punish") + " " + event.getPlayer().getName() + " " + getInstance().getConfig().get("banmessage"));
                baned = "baned";
            }
            // The duplicate report uses the "url" setting, which is separate from log.url. It is
            // sent only when webhook is true, and its footer reads baned or null depending on
            // whether a punishment ran.
            sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("url")));
            if (checkEquals(getInstance().getConfig().get("webhook"), true)) {
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                sDiscordWebhook.addEmbed(new EmbedObject("A Duper Found", String.valueOf(getInstance().getConfig().get("message.discord")).replace("%player%", event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ())).replace("%player1%", String.valueOf(handMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.cord"), PersistentDataType.STRING))), null, EmbedColor.RED, new Footer(String.valueOf(baned), "https://crafatar.com/renders/head/" + event.getPlayer().getUniqueId()), null, new Image("https://crafatar.com/renders/body/" + event.getPlayer().getUniqueId())));
                sDiscordWebhook.execute();
            }
            // A duplicate gets no payout, and the uuid list and counters stay as they were.
            return;
        }
        // The face value as stamped. Notes from /pc carry the typed text, and notes from /pcrandom
        // a full-precision double.
        amount = Double.parseDouble(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING));
        // pc.tax, or xp.tax for an XP note, is a fraction of the face value. For example, amount
        // 100 and pc.tax 0.05 give tax 5 and payout 95.
        tax = amount * Double.parseDouble(String.valueOf(getInstance().getConfig().get(checkEquals(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.type"), PersistentDataType.STRING), "xp") ? "xp.tax" : "pc.tax")));
        payout = amount - tax;
        // Only the exact type xp pays levels. Any other stamped type, vault included, pays money.
        if (checkEquals(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.type"), PersistentDataType.STRING), "xp")) {
            ((List<String>) PERSISTENT_VARIABLES.get("uuid")).remove(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
            // The uuid is removed just before this, ahead of any payout, so the same note cannot
            // be paid twice even if a later step throws. With taxother on, the note's owner, found
            // by comparing item.player with the clicker's account name, gets the full face value
            // and no tax is counted, while everyone else pays tax. With taxother off, everyone is
            // taxed.
            if (checkEquals(getInstance().getConfig().get("taxother"), true)) {
                if (checkEquals(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING), event.getPlayer().getName())) {
                    // giveExpLevels takes an int, so a face value of 12.7 gives 12 levels.
                    event.getPlayer().giveExpLevels((int) amount);
                    given = Double.parseDouble(String.valueOf(amount));
                } else {
                    if (checkEquals(getInstance().getConfig().get("round"), true)) {
                        // With round on, XP notes add the payout as whole levels, so 9.6 becomes
                        // +10 levels. Without it, the int cast truncates 9.6 to 9 levels.
                        event.getPlayer().setLevel((int) (event.getPlayer().getLevel() + Math.round(Double.parseDouble(String.valueOf(payout)))));
                        // Only tax actually charged is added to taxcollectedxp, and it is added
                        // unrounded.
                        PERSISTENT_VARIABLES.set("taxcollectedxp", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + tax));
                        given = Double.parseDouble(String.valueOf(payout));
                    } else {
                        event.getPlayer().giveExpLevels((int) payout);
                        PERSISTENT_VARIABLES.set("taxcollectedxp", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + tax));
                        given = Double.parseDouble(String.valueOf(payout));
                    }
                }
            } else {
                // The same payout paths as for a non-owner above, used for every redeemer when
                // taxother is off.
                if (checkEquals(getInstance().getConfig().get("round"), true)) {
                    event.getPlayer().setLevel((int) (event.getPlayer().getLevel() + Math.round(Double.parseDouble(String.valueOf(payout)))));
                    PERSISTENT_VARIABLES.set("taxcollectedxp", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + tax));
                    given = Double.parseDouble(String.valueOf(payout));
                } else {
                    event.getPlayer().giveExpLevels((int) payout);
                    PERSISTENT_VARIABLES.set("taxcollectedxp", (((Number) PERSISTENT_VARIABLES.get("taxcollectedxp")).doubleValue() + tax));
                    given = Double.parseDouble(String.valueOf(payout));
                }
            }
            // %amount% shows the unrounded payout, or the face value for an owner. With rounding
            // on, the message may say 9.6 while 10 levels were added.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.redeem")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));
            // The action bar and the title are each optional, and the title uses the note name as
            // its heading.
            if (checkEquals(getInstance().getConfig().get("actionbar"), true)) event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.actionbar")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6"))));
            if (checkEquals(getInstance().getConfig().get("title"), true))
                event.getPlayer().sendTitle(ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("name"))).replaceAll("&x&$1&$2&$3&$4&$5&$6")), ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(String.valueOf(getInstance().getConfig().get("xp.message.title")).replace(String.valueOf("%amount%"), String.valueOf(given))).replaceAll("&x&$1&$2&$3&$4&$5&$6")));

            // Counters fall on the clicking player: one note fewer, with the full face value, not
            // the payout, taken off the total.
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.xp", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.xp")))  - 1);
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalxp", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalxp"))) - Double.parseDouble(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING)));
            // With log.withdraw on, the redemption is posted to log.url with the face value.
            if (checkEquals(getInstance().getConfig().get("log.withdraw"), true)) {
                SDiscordWebhook sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                sDiscordWebhook.addEmbed(new EmbedObject("Papercurrency vault note redeemed", "by  " + event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ()) + " of " + "$" + Double.parseDouble(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING))));
                sDiscordWebhook.execute();
            }
        } else {
            ((List<String>) PERSISTENT_VARIABLES.get("uuid")).remove(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING));
            // The same owner rule applies to money: the owner is paid the face value, and no tax
            // is recorded.
            if (checkEquals(getInstance().getConfig().get("taxother"), true)) {
                if (checkEquals(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.player"), PersistentDataType.STRING), event.getPlayer().getName())) {
                    getVaultEconomy().depositPlayer(event.getPlayer(), Double.parseDouble(String.valueOf(amount)));
                    given = Double.parseDouble(String.valueOf(amount));
                } else {
                    if (checkEquals(getInstance().getConfig().get("round"), true)) {
                        // With round on, Math.round turns the payout into a whole amount, so 95.5
                        // deposits 96. taxcollected still receives the unrounded tax.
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
                // With taxother off, every redeemer pays tax, and rounding works as above.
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

            // The clicking player's vault counters fall by one note and by the full face value, as
            // the XP counters do.
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.vault", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.vault")))  - 1);
            PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalvault", Double.parseDouble(String.valueOf(PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalvault"))) - Double.parseDouble(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING)));
            if (checkEquals(getInstance().getConfig().get("log.withdraw"), true)) {
                SDiscordWebhook sDiscordWebhook = new SDiscordWebhook(String.valueOf(getInstance().getConfig().get("log.url")));
                sDiscordWebhook.setUsername(event.getPlayer().getName());
                sDiscordWebhook.setAvatarUrl("https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png");
                sDiscordWebhook.addEmbed(new EmbedObject("Papercurrency vault note redeemed", "by  " + event.getPlayer().getName() + " at " + Math.round(event.getPlayer().getLocation().getX()) + "," + Math.round(event.getPlayer().getLocation().getY()) + "," + Math.round(event.getPlayer().getLocation().getZ()) + " of " + "$" + Double.parseDouble(noteMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.amount"), PersistentDataType.STRING))));
                sDiscordWebhook.execute();
            }
        }
        // The rank sound plays after every payout. A duplicate returns before this point.
        String str = "sound." + getVaultPermission().getPrimaryGroup(event.getPlayer());
        if ((checkEquals(((List)getInstance().getConfig().get("ranks")).contains(getVaultPermission().getPrimaryGroup(event.getPlayer())), true))) {
            event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get(str))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
        } else {
            event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound.global"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
        }
    }

	/**
	 * Suggests the next word only for exact command buffers, trailing space included. "/pc g" or
	 * "/PC " keep the server's default completions. Each match replaces the whole completion list
	 * with a single hint.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void onTabComplete(TabCompleteEvent event) throws Exception {
		if (checkEquals(event.getBuffer(), "/papercurrency ")) event.setCompletions(new ArrayList<>(Arrays.asList("withdraw")));
		else if (checkEquals(event.getBuffer(), "/papercurrency withdraw ")) event.setCompletions(new ArrayList<>(Arrays.asList("<amount>")));
		else if (checkEquals(event.getBuffer(), "/pcmax ")) event.setCompletions(new ArrayList<>(Arrays.asList("withdraw")));
		else if (checkEquals(event.getBuffer(), "/pcrandom ")) event.setCompletions(new ArrayList<>(Arrays.asList("give")));
		else if (checkEquals(event.getBuffer(), "/pcrandom give ")) event.setCompletions(new ArrayList<>(Arrays.asList("<player> <min> <max>")));
		else if (checkEquals(event.getBuffer(), "/pc ")) event.setCompletions(new ArrayList<>(Arrays.asList("give")));
		// This test stands alone rather than chained, but its buffer differs from every earlier
		// one, so at most one list is set.
		if (checkEquals(event.getBuffer(), "/pc give ")) event.setCompletions(new ArrayList<>(Arrays.asList("<player/all> <amount>")));
	}
	/**
	 * Fills in, with 0.0, each per-player key that the commands and the redeem handler parse or
	 * cast when it is missing, then starts this player's loan reminder.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
		// Each key is filled only when absent, so stored loans and counters survive rejoining.
		// Without these seeds, parseDouble(String.valueOf(null)) reads "null" and throws on the
		// player's first command.
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.money") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.money", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalvault") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalvault", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.totalxp") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.totalxp", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.vault") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.vault", Double.parseDouble("0"));
		if (PlayerDataManager.getInstance().getData(event.getPlayer(), "player.xp") == null) PlayerDataManager.getInstance().setData(event.getPlayer(), "player.xp", Double.parseDouble("0"));
		// loan.reminder is the interval in seconds, and -1 turns reminders off. Any other value
		// starts a repeating task for this player.
		if (!checkEquals(Double.parseDouble(String.valueOf(getInstance().getConfig().get("loan.reminder"))), Double.parseDouble("-1")) && event.getPlayer().isOnline()) { // loan reminder
			// The task runs first right away, with delay 0, and then every loan.reminder * 20
			// ticks. At 20 ticks per second, 300 seconds gives 6000 ticks.
			new BukkitRunnable() { // loan reminder
				@Override public void run() {
					// The task ends once this player has left, also when they have joined again
					// since, as that join started a task of its own.
					if (Bukkit.getPlayer(event.getPlayer().getName()) != event.getPlayer()) { cancel(); return; }
					try {
						// Reminds only while a loan is open. The same loan.message.reminder goes
						// to chat, action bar and title, with %amount% set to the stored principal
						// rather than the sum with interest that /payback asks for.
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
	/**
	 * Stops a note from being placed as a block. Placement of the note material is cancelled only
	 * when the held item carries an item.uuid stamp, so an ordinary block of that material still
	 * places.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void onNotePlace(BlockPlaceEvent event) throws Exception {
		if (checkEquals(event.getBlock().getType(), Material.getMaterial(String.valueOf(getInstance().getConfig().get("item"))))) { // no place currency item
			ItemMeta placedMeta = event.getItemInHand().getItemMeta();
			if (placedMeta != null && placedMeta.getPersistentDataContainer().get(new NamespacedKey(getInstance(), "item.uuid"), PersistentDataType.STRING) != null) {
				event.setCancelled(true);
			}
		}
	}
	/**
	 * Publishes the two server-wide tax totals through PlaceholderAPI under the names totaltax and
	 * totaltaxxp. Both ignore the requesting player and return the running sum as double text, or
	 * return null after printing any error.
	 */
	public static void registerPlaceholders() {
		PapiHook papiHook = new PapiHook();
		papiHook.registerPlaceholder("totaltax", p -> {
			try {
				// Parsing and printing again normalises the stored number, so 5 shows as 5.0.
				return String.valueOf(Double.parseDouble(String.valueOf((PERSISTENT_VARIABLES.get("taxcollected")))));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
		papiHook.registerPlaceholder("totaltaxxp", p -> {
			try {
				return String.valueOf(Double.parseDouble(String.valueOf((PERSISTENT_VARIABLES.get("taxcollectedxp")))));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
	}
	/**
	 * Builds a one-item stack with a display name and lore. For a material with no meta, such as
	 * AIR, getItemMeta returns null and the bare stack is returned unchanged.
	 */
	public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(name);
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
        }
        return item;
    }
    /**
     * Null-tolerant equality used for every config and argument test. Null on either side gives
     * false, even when both are null. Two numbers compare by double value, so Integer 5 equals
     * Double 5.0. Anything else uses equals, so Boolean true never equals the String "true".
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
	/**
	 * Asks the Spigot update endpoint for a resource's latest version and compares its first token
	 * with this plugin's plugin.yml version, ignoring case. Any difference counts as an update,
	 * including a lower remote version. An empty response or an IOException gives false.
	 */
	public static boolean hasSpigotUpdate(String resourceId) {
	    try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + String.valueOf(resourceId)).openStream(); Scanner scanner = new Scanner(inputStream)) {
	        if (scanner.hasNext()) return !(getInstance().getDescription().getVersion().equalsIgnoreCase(scanner.next()));
	    } catch (IOException exception) { exception.printStackTrace(); }
	    return false;
	}
}
