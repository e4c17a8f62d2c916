package app.session3;

/**
 * Read-only account fields, every one returned as a String.
 */
public interface AccountInfoProvider {
    String getAccountName();
    String getAccountEmail();
    String getAccountId();
    String getAccountToken();
    String getAccountPhone();
    String getAccountAvatar();
    String getAccountRegion();
}
