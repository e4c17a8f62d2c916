/*
 * Wraps an org.json JSONObject in the same way JsonArrayWrapper wraps an array. getValue wraps
 * nested objects and arrays on the way out, put unwraps wrappers on the way in, and each typed
 * getter and each put method goes through one of these two. Getters convert with CommonUtils and
 * fall back to a default or null, while put methods report failure as false instead of throwing.
 * copyFrom builds a new object holding only the entries that differ from this one, putAll merges
 * in place, and copy makes an independent copy through serializing and parsing.
 */
package meltarex;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.AppHelper;
import ui.popup2.CommonUtils;

public final class JsonObjectWrapper implements JsonObjectApi {

    /**
     * Held as given, not copied, so changes made through any holder of this JSONObject are shared.
     */
    public final JSONObject jsonObject;

    public JsonObjectWrapper(JSONObject p_jsonObj) {
        this.jsonObject = p_jsonObj;
    }

    public static JsonObjectWrapper empty() {
        return new JsonObjectWrapper(new JSONObject());
    }

    /**
     * On any exception, including malformed text, p_return chooses between a fresh empty wrapper
     * and null.
     */
    public static JsonObjectWrapper parse(String p_json, boolean p_return) {
        try {
            return new JsonObjectWrapper(new JSONObject(p_json));
        } catch(Exception e) {
            return p_return?new JsonObjectWrapper(new JSONObject()):null;
        }
    }

    @Override
    public final synchronized JsonValue getJsonValue(String p_key, boolean p_allowNull) {
        final Object obj = getValue(p_key);
        // A missing key yields null when p_allowNull is false and a JsonValue holding
        // JSONObject.NULL when it is true, because JsonValue.of maps null to ofNull.
        return (obj==null && p_allowNull==false?null:JsonValue.of(obj));
    }

    @Override
    public final synchronized Boolean getBooleanOr(String p_key, Boolean p_boolean) {
        final Object obj = getValue(p_key);
        return CommonUtils.toBoolean(obj, p_boolean);
    }

    @Override
    public final synchronized JSONObject getJSONObject() {
        return this.jsonObject;
    }

    @Override
    public final synchronized Long getLongOr(String p_key, Long p_defaultValue) {
        final Object obj = getValue(p_key);
        final Long lng = CommonUtils.toLong(obj, p_defaultValue);
        return lng;
    }

    @Override
    public final synchronized JsonValue toJsonValue() {
        return new JsonValue(this);
    }

    public final Object getValue(String p_name) {
        JSONObject json = this.jsonObject;

        // opt gives null for a missing key, while a key explicitly set to JSON null yields
        // JSONObject.NULL, which is passed through unchanged; nested objects and arrays come back
        // as new wrappers sharing the nested instance.
        Object obj = json.opt(p_name);
        if (obj == null) {
            return null;
        }

        if (obj instanceof JSONObject) {
            JSONObject nestedObject = (JSONObject)obj;
            return new JsonObjectWrapper(nestedObject);
        }
        if (obj instanceof JSONArray) {
            JSONArray nestedArray = (JSONArray)obj;
            return new JsonArrayWrapper(nestedArray);
        }
        return obj;
    }

    /**
     * Wrapper arguments are unwrapped to their raw org.json values first. JSONObject.put throws
     * for a null name or a NaN or infinite number, which turns into false here, and a null value
     * removes the key rather than storing null.
     */
    public final boolean put(Object p_obj, String p_name) {
        boolean ret = true;
        try {
            final JSONObject jsonObj = this.jsonObject;

            Object obj = p_obj;
            if (obj instanceof JsonObjectApi) {
                final JsonObjectApi jsonObjectApi = (JsonObjectApi)p_obj;
                obj = jsonObjectApi.getJSONObject();
            } else if (obj instanceof JsonArrayApi) {
                final JsonArrayApi jsnArr = (JsonArrayApi)p_obj;
                obj = jsnArr.getArray();
            }

            jsonObj.put(p_name, obj);
        } catch(Exception e) {
            ret = false;
        }
        return ret;
    }

    @Override
    public final synchronized JsonObjectWrapper copyFrom(JsonObjectApi p_pdictionary) {
        // Leaves both objects unchanged and returns the entries of p_pdictionary that this object
        // does not already hold with an equal value. For example, if valuesEqual treats equal
        // numbers as equal, this {a:1,b:2} and argument {a:1,b:3,c:4} give {b:3,c:4}. Keys present
        // only in this object do not appear in the result.
        JsonObjectWrapper result = new JsonObjectWrapper(new JSONObject());

        // Rewrapping the argument's raw object gives access to getValue for any JsonObjectApi
        // implementation.
        JsonObjectWrapper self = new JsonObjectWrapper(p_pdictionary.getJSONObject());
        final Iterator<String> iterator = self.jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            final Object obj = self.getValue(key);
            if (obj != null) {
                boolean equals = equalsValue(obj, key);
                if (equals != true) {
                    result.put(obj, key);
                }
            }
        }

        return result;
    }

    @Override
    public final synchronized Integer getIntegerOr(String p_key, Integer p_defaultValue) {
        final Object obj = getValue(p_key);
        final Integer i = CommonUtils.toInteger(obj);
        // The default is used both for a missing key and for a value toInteger cannot convert.
        return i != null ? i : p_defaultValue;
    }

    public final synchronized boolean equalsValue(Object p_value, String p_name) {
        Object obj = getValue(p_name);

        Object compared = obj;
        // When the given value is a JsonValueApi, the stored value is wrapped with JsonValue.of,
        // so a missing key is compared as a JSON null value rather than as a plain null.
        if (p_value instanceof JsonValueApi) {
            Object wrapped = JsonValue.of(obj);
            compared = wrapped;
        }

        return CommonUtils.valuesEqual(p_value, compared);
    }

    /**
     * Argument order differs among these: putBoolean, putString and putArray take the name first,
     * while putDouble, putLong and putInt take the value first.
     */
    public final synchronized boolean putBoolean(String p_name, boolean p_boolean) {
        return put(p_boolean, p_name);
    }

    public final synchronized boolean putDouble(double p_double, String p_name) {
        return put(p_double, p_name);
    }

    public final synchronized boolean putArray(String p_name, JsonArrayApi p_array) {
        return put(p_array, p_name);
    }

    public final synchronized boolean putLong(long p_long, String p_name) {
        return put(p_long, p_name);
    }

    public final synchronized boolean putInt(int p_int, String p_name) {
        return put(p_int, p_name);
    }

    @Override
    public final synchronized String toJsonString() {
        try {
            JSONObject jsonObj = this.jsonObject;
            // Pretty-prints with two-space indentation and applies one string replacement; any
            // exception returns the fallback text.
            return jsonObj.toString(2).replace(AppHelper.removeMarkers("\\/"), AppHelper.removeMarkers("/"));
        } catch (Exception e) {
            return AppHelper.removeMarkers("{}");
        }
    }

    @Override
    public final synchronized JsonObjectWrapper copy() {
        // Serializing and reparsing means the copy shares no nested objects with this one;
        // p_return true makes a failed parse yield an empty object rather than null.
        return parse(this.jsonObject.toString(), true);
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = true;
        if (this == o) {
            return ret;
        } else if (o != null) {
            Class cls = o.getClass();
            if (cls != JsonObjectWrapper.class)
                return false;
            final JsonObjectWrapper other = (JsonObjectWrapper)o;
            // Two objects are equal only if they have the exact same class and equal key counts;
            // then each key of this object is checked with other.equalsValue, so a key missing
            // from the other is compared there against null. Unlike hashCode this is not
            // synchronized.
            int thisLen = this.length();
            int otherLen = other.length();
            if (thisLen == otherLen) {
                if (this.length() == 0) {
                    return ret;
                } else {
                    final JsonObjectWrapper self = this;
                    final Iterator<String> keysItr = self.keys().iterator();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        final Object value = this.getValue(key);
                        if (value != null) {
                            boolean b = other.equalsValue(value, key);
                            if (b != true) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return ret;
    }

    @Override
    public final synchronized String getString(String p_key, String p_defaultValue) {
        final Object o = getValue(p_key);
        String str = CommonUtils.toStringOrNull(o);
        // The default is returned for a missing key or for a value toStringOrNull yields null for;
        // AppInfo.load reads permission and dependency fields this way.
        return str != null ? str : p_defaultValue;
    }

    @Override
    public final synchronized int hashCode() {
        // Derived from the compact JSON text, so the hash changes whenever the object changes.
        int i = this.toString().hashCode();
        return i;
    }

    @Override
    public final synchronized boolean putString(String p_name, String p_string) {
        return put(p_string, p_name);
    }

    @Override
    public final synchronized JsonArrayApi getArray(String p_key, boolean p_allowNull) {
        final Object obj = getValue(p_key);
        // p_allowNull is passed straight to toJsonArrayOrEmpty, which decides between null and an
        // empty array.
        JsonArrayApi jsonArray = CommonUtils.toJsonArrayOrEmpty(obj, p_allowNull);
        if (jsonArray == null) {
            return null;
        }
        return jsonArray;
    }

    @Override
    public final synchronized ArrayList<String> keys() {
        // Returns a snapshot list, so the object can be changed while the caller walks the keys.
        ArrayList<String> list = new ArrayList<>();
        final Iterator<String> keysItr = this.jsonObject.keys();
        while (keysItr.hasNext()) {
                String key = keysItr.next();
                list.add(key);
        }
        return list;
    }

    @Override
    public final synchronized int length() {
        return this.jsonObject.length();
    }

    @Override
    public final synchronized boolean putObject(JsonObjectApi p_childKvObject, String p_name) {
        return put(p_childKvObject, p_name);
    }

    @Override
    public final synchronized boolean has(String p_name) {
        return this.jsonObject.has(p_name);
    }

    @Override
    public final synchronized boolean remove(String p_name) {
        // True when remove returned a previous value, that is when the key was present.
        Object remove = this.jsonObject.remove(p_name) != null;
        return (boolean)remove;
    }

    @Override
    public final synchronized String toString() {
        final JSONObject jsonObj = this.jsonObject;
        String str = jsonObj.toString();
        return str==null?AppHelper.removeMarkers("{}"):str;
    }

    @Override
    public final synchronized void putAll(JsonObjectApi p_kvPairs) {
        // Merges into this object in place, overwriting keys it already has; put's false results
        // are ignored, so an entry put rejects is left out without notice.
        final JsonObjectWrapper keysObj = new JsonObjectWrapper(p_kvPairs.getJSONObject());
        final Iterator<String> keysItr = keysObj.jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            final Object value = keysObj.getValue(key);
            if (value == null) {
                continue;
            }
            put(value, key);
        }
    }

    @Override
    public final synchronized boolean putValue(String p_name, JsonValueApi p_value) {
        // The raw value is stored; a JsonValue never holds null, so a JSON null value arrives as
        // JSONObject.NULL and is stored rather than removing the key.
        final Object value = p_value.getValue();
        return put(value, p_name);
    }

    @Override
    public final synchronized Double getDoubleOr(Double p_fractionCompleted, String p_key) {
        final Object obj = getValue(p_key);
        final Double dbl = CommonUtils.toDouble(obj, p_fractionCompleted);
        return dbl;
    }

    @Override
    public final synchronized JsonObjectApi getObject(String p_key, boolean p_allowNull) {
        final Object obj = getValue(p_key);
        // If toJsonObject gives null, p_allowNull false returns null and p_allowNull true returns
        // a new empty object that is not attached to this one.
        JsonObjectApi result = CommonUtils.toJsonObject(obj);
        if (result == null && p_allowNull == false) {
            return null;
        }
        if (result == null) {
            result = JsonObjectWrapper.empty();
        }
        return result;
    }
}
