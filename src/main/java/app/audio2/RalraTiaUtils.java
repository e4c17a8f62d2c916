/*
 * Clears one key of a per-type map held inside RalraTia, holding the lock on RalraTia.Companion
 * while it does so.
 */
package app.audio2;

import com.alnera.lib.ralratia.RalraTia;

import java.util.Map;

public final class RalraTiaUtils {

    /**
     * 将 RalraTia 中该类型下 key 对应的值置为 null
     */
    public static void removeEntry(Class<?> type, String key) {
        synchronized (RalraTia.Companion) {
            Map<String, Object> map =
                    RalraTia.ox.iZ
                            .is()
                            .iZ
                            .get(type);

            if (map != null) {
                // The key is kept with a null value rather than removed, and a type that has no
                // map is left as it is.
                map.put(key, null);
            }
        }
    }

}
