// Stand-in for Vault (not served here): the permission service, here only the players' groups.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getPrimaryGroup(Player player);
}
