// Stand-in for the Bukkit API (not served here): an item's name, lore, enchantments, flags, model data and tags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;

public class ItemMeta implements PersistentDataHolder, Cloneable {
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Integer customModelData;
    private PersistentDataContainer container = new PersistentDataContainer();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
    }

    /**
     * The restriction flag is ignored and true is always returned; Bukkit refuses a level outside
     * the enchantment's range unless the flag is set, and returns false when nothing changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = new ArrayList<>(lore);
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.flags = EnumSet.copyOf(flags);
        copy.customModelData = customModelData;
        copy.container = container.copy();
        return copy;
    }

    @Override
    public String toString() {
        return "name=" + displayName + " lore=" + lore + " model=" + customModelData + " enchants=" + enchants + " flags=" + flags + " tags=" + container;
    }
}
