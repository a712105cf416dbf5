// Stand-in for Vault (not served here): the outcome of a withdrawal or deposit.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    private final boolean success;

    /**
     * Vault's response also carries amount, balance, type and error message; here only success.
     */
    public EconomyResponse(boolean success) {
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
