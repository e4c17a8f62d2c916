/*
 * Holds a shared Gson whose NumberReader strategy decides how JSON numbers become Java objects
 * when no type is given, plus the Type for reading JSON objects into string-keyed maps.
 */
package com.alnera.lib.cyvaren.biz.utils;

import app.json.NumberReader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public final class PubParamUtil {
    public static final Type mapType = new TypeToken<Map<String, ? extends Object>>() {}.getType();
    public static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(new NumberReader()).create();
}
