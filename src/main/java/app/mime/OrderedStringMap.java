package app.mime;

import java.util.LinkedHashMap;

/**
 * Keeps keys in first-insertion order; re-putting a key keeps its place.
 */
public final class OrderedStringMap {
    public final LinkedHashMap map = new LinkedHashMap();

    public final void put(String key, String value) {
        this.map.put(key, value);
    }
}
