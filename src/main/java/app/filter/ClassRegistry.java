/*
 * Holds one shared insertion-ordered map, entries, with no typing or locking of its own.
 */
package app.filter;

import java.util.LinkedHashMap;

@kotlin.PublishedApi
public final class ClassRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
