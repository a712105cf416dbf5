// Stand-in for Vault (not served here): the chat service; the server registers none.
package net.milkbowl.vault.chat;

/**
 * Empty here, unlike Vault's Chat, which declares many methods.
 */
public abstract class Chat {
}
