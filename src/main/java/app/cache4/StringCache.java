/*
 * Provides one static concurrent string-to-string map, created once during class initialization.
 */
package app.cache4;

import app.text.AppHelper;

import java.util.concurrent.ConcurrentHashMap;

public final class StringCache
{
    public static final ConcurrentHashMap<String, String> cache;
    
    static {
        AppHelper.removeMarkers("");
        cache = new ConcurrentHashMap<String, String>();
    }
}
