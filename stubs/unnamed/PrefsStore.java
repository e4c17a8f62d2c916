// Stand-in for the casual-game SDK's preference store (PrefsStore): string values kept in the SDK's own
// SharedPreferences file. Written from its caller in this tree (unnamed.LibraryUpdateTask, which keeps the
// version of the unpacked game library there).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The casual game SDK's string settings, the part LibraryUpdateTask calls: one value per key, read
 * with a default and written back.
 */
public final class PrefsStore {

    /** The SDK's preferences file. */
    private static final String FILE = "casual_game_sdk";

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The value stored under {@code key}, or {@code defaultValue} when none is. */
    public static String loadValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** Stores {@code value} under {@code key}. */
    public static void saveValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
