package helper;

import java.util.Map;

/**
 * A chained map filler the shrinker left behind: each call stores one entry and hands back the key
 * of the next one, so nested calls fill a map in one expression (StrategyManager's request headers).
 */
public final class MapFiller {
    private MapFiller() {
    }

    /** Puts value under key in map and returns nextKey, the key the enclosing call stores under. */
    public static String putValue(String value, Map<String, String> map, String key, String nextKey) {
        map.put(key, value);
        return nextKey;
    }
}
