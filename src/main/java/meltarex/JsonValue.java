/*
 * Holds one JSON value, never a Java null, and classifies it through JsonType.typeOf. The of
 * factory represents JSON null by JSONObject.NULL and anything typeOf reports as Invalid by the
 * shared INVALID_VALUE marker. Equality, hashing and toString all go by that classification:
 * values of the same ordinary type compare by CommonUtils.valuesEqual, while all null values are
 * equal among themselves, and so are all invalid values.
 */
package meltarex;

import org.json.JSONObject;

import app.text.AppHelper;
import ui.popup2.CommonUtils;

public final class JsonValue implements JsonValueApi {

    public static final Object NULL_VALUE = JSONObject.NULL;
    /**
     * A plain Object created once, so only its identity carries meaning; of stores it in place of
     * the original value, which is then lost.
     */
    public static final Object INVALID_VALUE = new Object();
    public final Object value;

    /**
     * Rejecting null keeps value non-null, which toString and hashCode rely on when they call
     * value.toString().
     */
    public JsonValue(Object p_value) {
        if(p_value==null) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("Arg(ume)nt *can+not, be- nu.ll"));
        } else {
            this.value = p_value;
        }
    }

    public static JsonValue of(Object p_value) {
        JsonType jsonType = JsonType.typeOf(p_value);
        // of(null) and any value typeOf classifies as Null give ofNull; an Invalid value gives a
        // JsonValue around INVALID_VALUE; anything else is wrapped as is.
        return ((p_value!=null && jsonType!=JsonType.Null)?(jsonType==JsonType.Invalid?new JsonValue(INVALID_VALUE):new JsonValue(p_value)):ofNull());
    }

    public static JsonValue ofBoolean(boolean p_booleanValue) {
        return new JsonValue(p_booleanValue);
    }

    public static JsonValue ofInt(int p_int) {
        return new JsonValue(p_int);
    }

    public static JsonValue ofNull() {
        return new JsonValue(NULL_VALUE);
    }

    @Override
    public final String asString() {
        String defaultString = AppHelper.removeMarkers("");
        String str = CommonUtils.toStringOrNull(this.value);
        // Falls back to the text removeMarkers returns for an empty argument when toStringOrNull
        // gives null.
        return str!=null?str:defaultString;
    }

    @Override
    public final JsonObjectApi toJsonObject() {
        final JsonObjectApi jsonObject = CommonUtils.toJsonObject(this.value);
        return (jsonObject==null?JsonObjectWrapper.empty():jsonObject);
    }

    @Override
    public final boolean isNull() {
        return JsonType.typeOf(this.value) == JsonType.Null;
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = true;
        if (this==o) {
            return ret;
        } else {
            if ((o != null ? o.getClass() : null) == JsonValue.class) {
                JsonValue other = (JsonValue)o;
                Object obj = this.value;
                JsonType typeThis = JsonType.typeOf(obj);
                Object obj2 = other.value;
                // Types must match first; Null and Invalid values are then equal without looking
                // at their contents, and other types go to valuesEqual.
                if (typeThis == JsonType.typeOf(obj2)) {
                    if (typeThis != JsonType.Invalid && typeThis != JsonType.Null) {
                        if (CommonUtils.valuesEqual(obj, obj2)) {
                            return ret;
                        } else {
                            return false;
                        }
                    } else {
                        return ret;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final JsonType getType() {
        return JsonType.typeOf(this.value);
    }

    @Override
    public final int hashCode() {
        final Object p_value = this.value;
        JsonType typeOf = JsonType.typeOf(p_value);

        // Invalid values use one fixed text so they all hash alike, matching equals; other values
        // hash their text joined with the type name.
        String str = typeOf==JsonType.Invalid?AppHelper.removeMarkers("inv(ali)d"):p_value.toString();

        return (str + typeOf).hashCode();
    }

    @Override
    public final boolean isValid() {
        return JsonType.typeOf(this.value) != JsonType.Invalid;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final JsonArrayApi toJsonArray() {
        // Passes true to toJsonArrayOrEmpty, the same flag AppInfo.load uses.
        JsonArrayApi jsonArray = CommonUtils.toJsonArrayOrEmpty(this.value, true);
        return jsonArray;
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        String str = JsonType.typeOf(obj)==JsonType.Invalid?AppHelper.removeMarkers("inv(ali)d"):obj.toString();
        return str;
    }
}
