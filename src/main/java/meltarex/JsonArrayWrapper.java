/*
 * Wraps an org.json JSONArray and converts its elements on the way out and on the way in. getValue
 * wraps nested objects and arrays in fresh wrappers that share the underlying structure. add
 * unwraps wrapper arguments to their raw org.json values before storing them. Typed getters pass
 * getValue through CommonUtils converters, equality compares lengths and then each element through
 * equalsAt, and hashCode comes from the compact JSON text. Most methods synchronize on the
 * wrapper, but getValue, add and equals do not.
 */
package meltarex;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.AppHelper;
import ui.popup2.CommonUtils;

public final class JsonArrayWrapper implements JsonArrayApi{

    /**
     * The array passed in is kept itself, not copied, so changes made through this wrapper and
     * through any other holder of the array are shared.
     */
    public final JSONArray array;

    public JsonArrayWrapper(JSONArray p_array) {
        this.array = p_array;
    }

    /**
     * Creates a new JSONArray on each call, so empty wrappers never share storage.
     */
    public static JsonArrayWrapper empty() {
        return new JsonArrayWrapper(new JSONArray());
    }

    @Override
    public final synchronized String toJsonString() {
        try {
            JSONArray jsonArray = this.array;

            // Pretty-prints with two-space indentation and then applies one string replacement;
            // toString(2) can throw JSONException, and any exception returns the fallback text
            // instead.
            return jsonArray.toString(2).replace(AppHelper.removeMarkers("\\/"), AppHelper.removeMarkers("/"));
        } catch (Exception e) {
            return AppHelper.removeMarkers("[]");
        }
    }

    @Override
    public final synchronized JsonObjectApi getJsonObject(int p_idx) {
        // Converts whatever getValue returns, so an out-of-range index reaches toJsonObject as
        // null.
        return CommonUtils.toJsonObject(getValue(p_idx));
    }

    @Override
    public final boolean equals(Object o) {
        {
            // Two arrays are equal only if they have the exact same class, equal lengths and,
            // index by index, an element that equalsAt on the other array accepts; two empty
            // arrays are equal at once.
            if (this == o) {
                return true;
            } else if (o != null) {
                Class cls = o.getClass();
                if (JsonArrayWrapper.class != cls) {
                    return false;
                } else {
                    JsonArrayWrapper that = (JsonArrayWrapper)o;
                    int thisLen = this.length();
                    int thatLen = that.length();
                    if (thisLen == thatLen) {
                        boolean ret = true;
                        if (this.length() == 0) {
                            return ret;
                        } else {
                            for(int i=0;i<this.length();i++) {
                                Object element = this.getValue(i);
                                // An element for which getValue gives null makes the arrays
                                // unequal without consulting the other side.
                                if (element==null) {
                                    return false;
                                }
                                if (!that.equalsAt(i, element)) {
                                    return false;
                                }
                            }
                            return ret;
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final synchronized Double getDouble(int p_idx) {
        return CommonUtils.toDouble(getValue(p_idx), null);
    }

    @Override
    public final synchronized Integer getInt(int p_idx) {
        // Null when the element is missing or toInteger cannot convert it; AppInfo.load relies on
        // this to skip unusable capability entries.
        Integer j = CommonUtils.toInteger(getValue(p_idx));
        if (j==null) {
            return null;
        } else {
            return j;
        }
    }

    @Override
    public final synchronized String getString(int p_idx) {
        String string = CommonUtils.toStringOrNull(getValue(p_idx));
        if (string==null) {
            return null;
        } else {
            return string;
        }
    }

    @Override
    public final synchronized int hashCode() {
        // Derived from the compact JSON text, so arrays with the same serialization hash alike,
        // and changing the array afterwards changes the hash.
        return this.toString().hashCode();
    }

    public final Object getValue(int p_idx) {
        final JSONArray jsonArray = this.array;
        // opt returns null for an index outside the array, so callers get null rather than an
        // exception; nested objects and arrays come back as new wrappers around the same nested
        // instance, so edits through them change this array.
        final Object element = jsonArray.opt(p_idx);
        if (element==null) {
            return null;
        }

        if (element instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject)element;
            return new JsonObjectWrapper(jsonObject);
        }

        if (element instanceof JSONArray) {
            final JSONArray nestedArray = (JSONArray)element;
            return new JsonArrayWrapper(nestedArray);
        }

        return element;
    }

    @Override
    public final synchronized JSONArray getArray() {
        return this.array;
    }

    @Override
    public final synchronized int length() {
        return this.array.length();
    }

    public final boolean add(Object p_value) {
        JSONArray jsonArray = this.array;
        // Wrappers are unwrapped so the raw org.json object or array is stored; anything else goes
        // to JSONArray.put unchanged, and the method always returns true.
        if (p_value instanceof JsonObjectApi) {
            JsonObjectApi objectApi = (JsonObjectApi)p_value;
            p_value = objectApi.getJSONObject();
        } else if (p_value instanceof JsonArrayApi) {
            JsonArrayApi arrayApi = (JsonArrayApi)p_value;
            p_value = arrayApi.getArray();
        }

        jsonArray.put(p_value);
        return true;
    }

    public final synchronized boolean equalsAt(int p_idx, Object p_value) {
        Object first = this.getValue(p_idx);
        Object second = p_value;
        // When the given value is a JsonValueApi, the stored element is wrapped with JsonValue.of
        // so both sides of valuesEqual are JsonValue instances; the given value is passed first.
        if (second instanceof JsonValueApi) {
            JsonValue val = JsonValue.of(first);
            first = val;
        }

        return CommonUtils.valuesEqual(p_value, first);
    }

    /**
     * Both typed adders hold the wrapper's monitor while delegating to the unlocked add.
     */
    public final synchronized boolean addObject(JsonObjectApi p_obj) {
        this.add((Object)p_obj);
        return true;
    }

    public final synchronized boolean addString(String p_obj) {
        this.add((Object)p_obj);
        return true;
    }

    @Override
    public final synchronized String toString() {
        final JSONArray jsonArray = this.array;
        // Compact single-line form; the null check supplies a fallback text.
        String str = jsonArray.toString();
        if (str==null) {
            return AppHelper.removeMarkers("[]");
        }

        return str;
    }
}
