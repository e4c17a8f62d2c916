// Stands in for the app's own server (not available): one account the local server keeps in memory.
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An account: its id, how it signs in (phone number or guest device), whether it is a host, and
 * its profile, kept under the JSON names the client's UserInfo model reads.
 */
final class Account {
    /** Profile keys a client may change through account/update (UserInfo / UserProperties JSON names). */
    static final String[] EDITABLE = {
        "nickname", "avatar_url", "avatar_big_url", "avatar_url_low", "gender", "birthday", "age",
        "country", "country_code", "city", "intro", "sys_language"
    };

    final String uid;
    String phone;
    final String guestDevice;
    final boolean host;
    final long createdAt;
    final Map<String, Object> profile = new LinkedHashMap<>();
    boolean profileEdited;

    Account(String uid, String phone, String guestDevice, boolean host, long createdAt) {
        this.uid = uid;
        this.phone = phone;
        this.guestDevice = guestDevice;
        this.host = host;
        this.createdAt = createdAt;
    }

    static boolean isEditable(String key) {
        for (String k : EDITABLE) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
