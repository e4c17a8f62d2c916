package app.reflect;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.Map;

/**
 * Reads JSON text into AttachJson / JsonArray2 values and writes them back.
 */
public final class AttachJsonParser {

    private AttachJsonParser() {
    }

    /** Parses a JSON object text; null for null or empty text, and for text that is not an object. */
    public static AttachJson parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject ? toAttachJson((JSONObject) value) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Parses a JSON array text; null for null or empty text, and for text that is not an array. */
    public static JsonArray2 parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONArray ? toJsonArray((JSONArray) value) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Parses text into type: a Map type gets an AttachJson, any other type goes through Gson. */
    public static Object parseObject(String text, Class<?> type) {
        if (Map.class.isAssignableFrom(type) && type.isAssignableFrom(AttachJson.class)) {
            return parse(text);
        }
        return new Gson().fromJson(text, type);
    }

    public static String toJsonString(Object value) {
        Object wrapped = wrap(value);
        return wrapped == null ? "null" : wrapped.toString();
    }

    private static AttachJson toAttachJson(JSONObject object) throws JSONException {
        AttachJson json = new AttachJson();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            json.put(key, unwrap(object.get(key)));
        }
        return json;
    }

    private static JsonArray2 toJsonArray(JSONArray array) throws JSONException {
        JsonArray2 list = new JsonArray2();
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrap(array.get(i)));
        }
        return list;
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toAttachJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toJsonArray((JSONArray) value);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    private static Object wrap(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), wrapValue(entry.getValue()));
                } catch (JSONException e) {
                    // A non-finite number cannot be written as JSON and is left out.
                }
            }
            return object;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object element : (Iterable<?>) value) {
                array.put(wrapValue(element));
            }
            return array;
        }
        return JSONObject.wrap(value);
    }

    private static Object wrapValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map || value instanceof Iterable) {
            return wrap(value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? value.toString() : wrapped;
    }
}
