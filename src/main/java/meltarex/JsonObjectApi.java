/*
 * Key-based access to a JSON object: typed getters with defaults, put methods, copying and
 * merging, and the underlying org.json object, implemented by JsonObjectWrapper. The key's
 * position varies: several methods take it second, and getDoubleOr takes the default first.
 */
package meltarex;

import java.util.ArrayList;

import org.json.JSONObject;

public interface JsonObjectApi {
    JsonValue getJsonValue(String p_key, boolean p_allowNull);
    Boolean getBooleanOr(String p_key, Boolean p_boolean);
    JSONObject getJSONObject();
    Long getLongOr(String p_key, Long p_defaultValue);
    JsonValue toJsonValue();
    JsonObjectWrapper copyFrom(JsonObjectApi p_pdictionary);
    Integer getIntegerOr(String p_key, Integer p_defaultValue);
    String toJsonString();
    JsonObjectWrapper copy();
    String getString(String p_key, String p_defaultValue);
    boolean putString(String p_name, String p_string);
    JsonArrayApi getArray(String p_key, boolean p_allowNull);
    ArrayList<String> keys();
    int length();
    boolean putObject(JsonObjectApi p_childKvObject, String p_name);
    boolean has(String p_name);
    boolean remove(String p_name);
    String toString();
    void putAll(JsonObjectApi p_kvPairs);
    boolean putValue(String p_name, JsonValueApi p_value);
    Double getDoubleOr(Double p_fractionCompleted, String p_key);
    JsonObjectApi getObject(String p_key, boolean p_allowNull);
}
