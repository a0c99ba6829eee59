/*
 * Holds the two ids as given, unchecked, in package-visible final fields; either may be null.
 */
package unnamed;

/**
 * The obfuscated account and profile ids a purchase was made with.
 */
public class AccountInfo {
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    public AccountInfo(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }
}
