package app.analytics2;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Shared map that iterates in insertion order. Its raw key and value types leave callers to cast
 * entries.
 */
public final class Registry2 {
    public static final LinkedHashMap entries = new LinkedHashMap();

    /** How many times each activity class (by name) has reported its open time. */
    public static final HashMap<String, Integer> openCounts = new HashMap<>();
}
