package meltarex;

import org.json.JSONObject;

/**
 * The kind of a value that a JsonValue can hold; Invalid for anything JSON can't represent.
 */
public enum JsonType {
    Invalid,
    Null,
    String,
    Boolean,
    Number,
    JsonObject,
    JsonArray;

    /** The kind of value: null and JSONObject.NULL are Null; other non-JSON objects are Invalid. */
    public static JsonType typeOf(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return Null;
        }
        if (value instanceof java.lang.String) {
            return String;
        }
        if (value instanceof java.lang.Boolean) {
            return Boolean;
        }
        if (value instanceof java.lang.Number) {
            return Number;
        }
        if (value instanceof JsonObjectApi) {
            return JsonObject;
        }
        if (value instanceof JsonArrayApi) {
            return JsonArray;
        }
        return Invalid;
    }
}
