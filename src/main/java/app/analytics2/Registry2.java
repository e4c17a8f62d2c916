package app.analytics2;

import java.util.LinkedHashMap;

/**
 * Shared map that iterates in insertion order. Its raw key and value types leave callers to cast
 * entries.
 */
public final class Registry2 {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
