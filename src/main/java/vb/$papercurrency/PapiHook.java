/*
 * Answers PlaceholderAPI requests for the "papercurrency" identifier. onRequest looks up the text
 * after the underscore in a map that registerPlaceholder fills, then applies the function found to
 * the requesting player. Registering the same name again replaces its earlier function.
 */
package vb.$papercurrency;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;

/**
 * The PlaceholderAPI expansion "papercurrency": %papercurrency_<name>% is answered by the function
 * registered under that name. It registers itself with PlaceholderAPI when created.
 */
public class PapiHook extends PlaceholderExpansion {

    private final Map<String, Function<OfflinePlayer, String>> placeholders = new HashMap<>();

    public PapiHook() {
        register();
    }

    public void registerPlaceholder(String name, Function<OfflinePlayer, String> function) {
        placeholders.put(name, function);
    }

    @Override
    public String getIdentifier() {
        return "papercurrency";
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        Function<OfflinePlayer, String> function = placeholders.get(params);
        // An unregistered name gives null, and the placeholder text is then left as typed, as
        // %papercurrency_none% shows in ServerLifecycleTest.
        return function == null ? null : function.apply(player);
    }
}
