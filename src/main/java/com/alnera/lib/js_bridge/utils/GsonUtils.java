/*
 * Builds one shared Gson at class load that sends the Map<String, ? extends Object> type to
 * ObjectTypeAdapter; Gson matches that exact parameterized type only.
 */
package com.alnera.lib.js_bridge.utils;

import app.response.ObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public final class GsonUtils
{
    public static final Gson GSON;

    static
    {
        GsonBuilder builder = new GsonBuilder();
        Type type = (new TypeToken<Map<String, ? extends Object>>() {}).getType();
        GSON = builder.registerTypeAdapter(type, new ObjectTypeAdapter()).create();
    }
}
