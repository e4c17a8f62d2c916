package settings;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Feature-flag values by name, as the remote config hands them over; FeatureFlags reads them.
 */
public final class ConfigStore {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    /** The value stored under [key], or null when none is. */
    public Object get(String key) {
        return values.get(key);
    }

    /** Stores [value] under [key]; a null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
