package app.fileutil;

import java.util.LinkedHashMap;

/**
 * Insertion order is kept. A repeated key replaces the value but keeps its first position.
 */
public final class ParamMap {
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public final void put(String key, String value) {
        params.put(key, value);
    }

    /** Same as put; Kotlin callers write map[key] = value. */
    public final void set(String key, String value) {
        put(key, value);
    }
}
