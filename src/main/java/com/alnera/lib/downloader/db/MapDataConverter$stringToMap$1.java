/*
 * A TypeToken that keeps the generic type Map<String, ? extends String> for Gson.
 */
package com.alnera.lib.downloader.db;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapDataConverter$stringToMap$1 extends TypeToken<Map<String, ? extends String>> {
}
