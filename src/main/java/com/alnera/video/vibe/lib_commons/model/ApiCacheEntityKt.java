/*
 * Holds the table name for cached API responses.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class ApiCacheEntityKt {
    public static final String TABLE_API_CACHE = "api_cache";
}
