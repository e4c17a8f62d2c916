package app.reflect;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object of a message attachment: an ordered map of field names to values, with typed
 * readers and a JSON text writer.
 */
public class AttachJson extends LinkedHashMap<String, Object> {

    public AttachJson() {
        super();
    }

    public AttachJson(Map<String, Object> map) {
        super(map);
    }

    /** Puts value under key; the value comes first, as the attachment writers pass it. */
    public AttachJson putValue(Object value, String key) {
        put(key, value);
        return this;
    }

    /** Same as putValue. */
    public AttachJson putField(Object value, String key) {
        put(key, value);
        return this;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String readString(String key) {
        return getString(key);
    }

    public String stringValue(String key) {
        return getString(key);
    }

    public String optString(String key, String fallback) {
        String value = getString(key);
        return value == null ? fallback : value;
    }

    /** The value as an Integer, or null when absent or not a number. */
    public Integer getInteger(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return null;
    }

    public Integer readInteger(String key) {
        return getInteger(key);
    }

    /** The value as an int, 0 when absent. */
    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public int getInt(String key) {
        return getIntValue(key);
    }

    public int intValue(String key) {
        return getIntValue(key);
    }

    public int optInt(String key, int fallback) {
        Integer value = getInteger(key);
        return value == null ? fallback : value;
    }

    /** The value as a Long, or null when absent or not a number. */
    public Long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

    /** The value as a boolean: true, "true", or a non-zero number. */
    public boolean getBooleanValue(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            return Boolean.parseBoolean(text) || "1".equals(text);
        }
        return false;
    }

    public boolean booleanValue(String key) {
        return getBooleanValue(key);
    }

    public boolean optBoolean(String key) {
        return getBooleanValue(key);
    }

    /** The nested object under key; a JSON text value is parsed. Null when absent. */
    @SuppressWarnings("unchecked")
    public AttachJson getJsonObject(String key) {
        Object value = get(key);
        if (value instanceof AttachJson) {
            return (AttachJson) value;
        }
        if (value instanceof Map) {
            AttachJson json = new AttachJson();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return json;
        }
        if (value instanceof String) {
            return AttachJsonParser.parse((String) value);
        }
        return null;
    }

    public Object getJson(String key) {
        return getJsonObject(key);
    }

    /** The array under key; a JSON text value is parsed. Null when absent. */
    public JsonArray2 getJsonArray(String key) {
        Object value = get(key);
        if (value instanceof JsonArray2) {
            return (JsonArray2) value;
        }
        if (value instanceof Iterable) {
            JsonArray2 array = new JsonArray2();
            for (Object element : (Iterable<?>) value) {
                array.add(element);
            }
            return array;
        }
        if (value instanceof String) {
            return AttachJsonParser.parseArray((String) value);
        }
        return null;
    }

    /** The value under key converted to type (through its JSON form when it is not one already). */
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type, String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return (T) value;
        }
        Gson gson = new Gson();
        String text = value instanceof String ? (String) value : gson.toJson(value);
        return gson.fromJson(text, type);
    }

    public String toJsonString() {
        return AttachJsonParser.toJsonString(this);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
