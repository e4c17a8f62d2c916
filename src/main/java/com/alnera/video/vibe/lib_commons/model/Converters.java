/*
 * Converts between string maps and JSON text. mapToString writes each entry as a JSON property,
 * and a null map becomes an empty object. stringToMap returns null for null input; otherwise it
 * parses with the shared Gson instance and stores every value as a string in an insertion-ordered
 * LinkedHashMap.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.json2.JsonUtil;

import com.google.gson.JsonObject;

import kotlin.collections.MapsKt;

import kotlin.Lazy;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Converters {
    public static final int $stable = 0;

    public final String mapToString(Map<String, String> map) {
        JsonObject jsonObjInstance = new JsonObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObjInstance.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return JsonUtil.toJson2(jsonObjInstance);
    }

    public final Map<String, String> stringToMap(String string) {
        if (string == null) {
            return null;
        }
        Lazy gsonLazy = JsonUtil.gsonLazy;
        Map mMap = (Map) ((JsonUtil.GsonHolder) null).gson.fromJson(string, (Type) Map.class);
        Map result = new LinkedHashMap(MapsKt.mapCapacity(mMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) mMap.entrySet()) {
            // Gson parses untyped JSON numbers as Double, so {"a":1} comes back as "a" mapped to
            // "1.0".
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
