/*
 * Wrappers around org.json that turn parse and lookup JSONExceptions into default values instead
 * of exceptions. Lookups return null for objects, arrays and strings, 0 or 0.0 for numbers and
 * false for booleans, so a missing key cannot be told apart from a stored zero or false. The put
 * and add helpers swallow failures and leave the target unchanged. Only parseJsonObject and
 * parseStringList log a failure.
 */
package com.netease.nimlib.util;

import android.text.TextUtils;

import com.netease.nimlib.log.logger.logger2.Logger;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 */
public class JsonUtils {
    public JsonUtils() {
    }

    /**
     * Null or empty input returns null without logging. Unparsable input logs the raw text and
     * also returns null.
     */
    public static final JSONObject parseJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            try {
                return new JSONObject(jsonStr);
            } catch (Exception ex) {
                Logger.logErrorWithException(AppHelper.decode("JSO(NHe)lpe*r"), AppHelper.decode("par(se ") + jsonStr, ex);
                return null;
            }
        }
    }

    /**
     * Unlike parseJsonObject, there is no empty check and no logging, and any JSONException simply
     * yields null.
     */
    public static final JSONArray parseJsonArray(String jsonStr) {
        try {
            return new JSONArray(jsonStr);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Each element is read with getString, which coerces non-strings to text, so [1,"a"] gives
     * ["1","a"]. A single failing element discards the whole list and returns null.
     */
    public static final List<String> parseStringList(String jsonStr) {
        try {
            JSONArray e = new JSONArray(jsonStr);
            ArrayList strList = new ArrayList();

            for (int i = 0; i < e.length(); ++i) {
                strList.add(e.getString(i));
            }

            return strList;
        } catch (JSONException ex) {
            Logger.logErrorWithException(AppHelper.decode("JSO(NHe)lpe*r"), AppHelper.decode("par(seL)ist* ") + jsonStr, ex);
            return null;
        }
    }

    /**
     * A missing key or a non-numeric value gives 0.0.
     */
    public static final double getDouble(JSONObject json, String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException ex) {
            return 0.0D;
        }
    }

    public static final String getString(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Null-safe: a null object or an absent key both give null.
     */
    public static Object getOpt(JSONObject object, String key) {
        return object == null ? null : object.opt(key);
    }

    public static final JSONObject getJsonObject(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException ex) {
            return null;
        }
    }

    public static final JSONArray getJsonArray(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Accepts several stored forms. A Long is returned as is, another Number is truncated (3.9
     * gives 3), a String is parsed ("42" gives 42, "abc" fails and gives 0) and any other type
     * gives 0. A missing key or a null object is caught by the Throwable handler and also gives 0.
     */
    public static final long getLong(JSONObject jsonObject, String key) {
        try {
            Object e = jsonObject.get(key);
            if (e instanceof Long) {
                return ((Long) e).longValue();
            } else if (e instanceof Number) {
                return ((Number) e).longValue();
            } else {
                return e instanceof String ? Long.parseLong((String) e) : 0L;
            }
        } catch (Throwable ex) {
            return 0L;
        }
    }

    public static final JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * A missing key or a value that cannot be read as an int gives 0.
     */
    public static final int getInt(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException ex) {
            return 0;
        }
    }

    /**
     * Null-safe. optJSONArray gives null for an out-of-range index or an element that is not an
     * array.
     */
    public static JSONArray getJsonArrayAt(JSONArray jsonArray, int index) {
        return jsonArray == null ? null : jsonArray.optJSONArray(index);
    }

    /**
     * In org.json a null value removes the key rather than storing it.
     */
    public static final void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    public static final boolean getBoolean(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException ex) {
            return false;
        }
    }

    public static final void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    public static final long getLongAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getLong(index);
        } catch (JSONException ex) {
            return 0L;
        }
    }

    public static final void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    /**
     * Catches any Exception rather than only JSONException, so a null target object is absorbed
     * too.
     */
    public static void putObject(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception ex) {
            ;
        }

    }

    public static final String getStringAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getString(index);
        } catch (JSONException ex) {
            return null;
        }
    }

    public static final void putJsonObject(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    public static final void putJsonArray(JSONObject jsonObject, String key, JSONArray value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    public static final void putBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            ;
        }

    }

    /**
     * Also catches any Exception, so a null array is absorbed and nothing is added.
     */
    public static void addObject(JSONArray jsonArray, Object value) {
        try {
            jsonArray.put(value);
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Copies one level into strings: getString coerces each value, so a nested object becomes its
     * JSON text. If a read fails partway, the loop stops and the entries copied so far are
     * returned.
     */
    public static Map<String, String> toMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            HashMap map = null;

            try {
                map = new HashMap();
                Iterator e = jsonObject.keys();

                while (e.hasNext()) {
                    String key = (String) e.next();
                    map.put(key, jsonObject.getString(key));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return map;
        }
    }
}
