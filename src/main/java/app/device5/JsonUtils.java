/*
 * Converts between JSON text and objects, maps and lists through one shared Gson instance. toJson
 * turns any serialization error into a log entry and a fallback string instead of throwing.
 */
package app.device5;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.text.AppHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    public static Map fromJsonToMap(String json, Class elementType) {
        // Builds the runtime type Map<String, elementType> so Gson converts each value to
        // elementType instead of its default generic form.
        Type mapType = TypeToken.getParameterized(Map.class, String.class, elementType).getType();
        return gson.fromJson(json, mapType);
    }

    public static Object fromJson(Class target, String json) {
        return gson.fromJson(json, target);
    }

    public static ArrayList fromJsonArray(Class target, String json) throws Exception {
        // getAsJsonArray throws when the parsed root is not an array; after that, each element is
        // converted to target on its own.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        ArrayList result = new ArrayList();
        Iterator iterator = array.iterator();

        while (iterator.hasNext()) {
            JsonElement element = (JsonElement) iterator.next();
            result.add(gson.fromJson(element, target));
        }

        return result;
    }

    public static String toJson(Object value) {
        String json;
        try {
            json = gson.toJson(value);
        } catch (Throwable throwable) {
            Log.e(AppHelper.decode("Jso(nUt)ils* er+ror"), throwable.toString());
            // Any Throwable, Errors included, is caught above, so callers always get a string
            // back.
            json = AppHelper.decode("{}");
        }
        return json;
    }

    public static final Gson gson = new GsonBuilder().create();
}
