/*
 * Read access to a JSON array by index, with typed getters and the underlying org.json array.
 */
package meltarex;

import org.json.JSONArray;

public interface JsonArrayApi {
    String toJsonString();
    JsonObjectApi getJsonObject(int p_idx);
    Double getDouble(int p_idx);
    Integer getInt(int p_idx);
    String getString(int p_idx);
    JSONArray getArray();
    int length();
}
