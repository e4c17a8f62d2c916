package consent;

/**
 * The tracker's privacy consent answer. key is what PrivacyState stores in the profile prefs and
 * what ConsentState writes into the payload's state field; PrivacyState maps a stored key back to
 * its value and falls back to NOT_ANSWERED for a missing or unknown key.
 */
public enum ConsentStatus {
    DECLINED("declined"),
    GRANTED("granted"),
    NOT_ANSWERED("not_answered");

    public final String key;

    ConsentStatus(String key) {
        this.key = key;
    }
}
