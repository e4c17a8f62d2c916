package data;

/**
 * Says whether request encryption is switched on.
 */
public interface CryptoSwitch {
    boolean isEnabled();
}
