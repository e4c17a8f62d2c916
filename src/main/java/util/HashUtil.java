package util;

/**
 * Hash-code helper of the cache keys (keys.ComposedKey): folds an int and an object into one hash
 * the way the image cache's other keys do, value * 31 + the object's hash (0 for null).
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static int hash(int value, Object object) {
        return value * 31 + (object == null ? 0 : object.hashCode());
    }
}
