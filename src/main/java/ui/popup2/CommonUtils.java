/*
 * Static helpers that coerce loosely typed values, such as JSON entries, bundle extras or strings,
 * into Boolean, Integer, Long, Double, String or the meltarex JSON wrappers. Where the input does
 * not fit, they return null or a caller's default. The JSON converters build on each other:
 * toJsonObject turns a Bundle into a map through bundleToMap, and toJsonArrayOrEmpty wraps
 * toJsonArray. Other helpers parse and trim URIs, compare values with a numeric tolerance, invert
 * 4x4 float matrices and show a text tooltip tied to the host's lifecycle through
 * PopupDismissObserver. The public static fields are shared, writable state.
 */
package ui.popup2;

import app.text.AppHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.alnera.video.vibe.R;

import androidx.room.RoomDatabase;

import androidx.compose.ui.input.pointer.PointerEvent;

import meltarex.JsonArrayApi;
import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValueApi;

import app.empty.AppUtils;

import app.net5.ApiConfig;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import popup.DefaultPopup;
import popup.PopupLayoutListener;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LookaheadDelegate;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.strings.StringUtils2;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers for loose type coercion, JSON wrapping, URI handling and tooltip popups.
 * (The shrunk build had these statics on the husk of the never-created MsgRewardDao Room
 * implementation, whose DAO members were dropped; the class is never instantiated, so it no longer
 * claims that interface.)
 */
public final class CommonUtils {
    public static String keyPrefix;
    public static ApiConfig cache;
    public static String tagName;
    public static OkHttpClient httpClient;
    public static boolean debugEnabled;
    public static String userAgent;
    /** Whether the downloader set-up has run; HttpDataSource refuses to open a request before it. */
    public static boolean initialized;

    /**
     * Indices where getString returns null are skipped. The result therefore holds only non-null
     * strings and can be shorter than jsonArray.length().
     */
    public static String[] toStringArray(JsonArrayApi jsonArray) {
        List list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            String string = jsonArray.getString(i);
            if (string != null) {
                list.add(string);
            }
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * Checks first, then second, then others in order, and returns the first non-null value. If
     * every argument is null, the result is null.
     */
    public static String firstNonNull(String first, String second, String... others) {
        if (first != null) {
            return first;
        }
        if (second != null) {
            return second;
        }
        for (String other : others) {
            if (other != null) {
                return other;
            }
        }
        return null;
    }

    /**
     * Uses the androidx lifecycle coroutine scope, which is cancelled when the lifecycle is
     * destroyed. toLifecycleScope and lifecycleScopeOf both delegate here.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleKt.getCoroutineScope(owner.getLifecycle());
    }

    /** The owner's lifecycle scope (the same as getLifecycleScope). */
    public static final LifecycleCoroutineScope toLifecycleScope(LifecycleOwner owner) {
        return getLifecycleScope(owner);
    }

    /** The owner's lifecycle scope (the same as getLifecycleScope). */
    public static final LifecycleCoroutineScope lifecycleScopeOf(LifecycleOwner owner) {
        return getLifecycleScope(owner);
    }

    /** True for an anchor, or a user whose info marks them as an interviewee. */
    public static final boolean isInterviewee() {
        return app.common.CommonUtils.isInterviewee();
    }

    /**
     * Drops the query, takes the URI path and returns everything from its last dot, dot included.
     * For example, "/v/clip.mp4?t=3" gives ".mp4". A null path, a path without a dot, or any
     * exception returns the removeMarkers fallback instead.
     */
    public static final String getFileExtension(String str) {
        try {
            String string = Uri.parse(str).buildUpon().clearQuery().toString();
            String string2 = Uri.parse(string).getPath();
            if (string2 == null) {
                return AppHelper.removeMarkers("");
            }
            int dotIndex = StringsKt.lastIndexOf(string2, '.', StringsKt.getLastIndex(string2), false);
            if (dotIndex != -1) {
                return string2.substring(dotIndex);
            }
            return AppHelper.removeMarkers("");
        } catch (Exception e) {
            return AppHelper.removeMarkers("");
        }
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks. Padding is
     * kept.
     */
    public static final String base64Encode(byte[] bArr) {
        return new String(Base64.encode(bArr, 2), Charsets.UTF_8);
    }

    /**
     * getClassification exists only from API 29, so older devices always report false.
     * Classification 2 is MotionEvent.CLASSIFICATION_DEEP_PRESS. An event without a MotionEvent
     * also gives false.
     */
    public static final boolean isDeepPress(PointerEvent eventHolder) {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        MotionEvent motionEvent = eventHolder.getMotionEvent$ui_release();
        return motionEvent != null && motionEvent.getClassification() == 2;
    }

    /**
     * Recurses into nested Bundles so they become nested HashMaps, while other values, arrays and
     * lists included, go in unchanged. toJsonObject relies on this before it builds a JSONObject.
     */
    public static HashMap bundleToMap(Bundle bundle) {
        HashMap hashMap = new HashMap();
        for (String str : bundle.keySet()) {
            Object obj = bundle.get(str);
            if (obj instanceof Bundle) {
                hashMap.put(str, bundleToMap((Bundle) obj));
            } else {
                hashMap.put(str, obj);
            }
        }
        return hashMap;
    }

    /**
     * Does nothing without an anchor. Otherwise it builds a modal popup from the sl5 layout and
     * shows it. It then ties a PopupDismissObserver to the host's lifecycle and writes the text
     * into the g4l view. Finally it shows the window as a drop-down under the anchor, first adding
     * a global layout listener when updateOnLayout is set.
     */
    public static void showTooltip(FragmentActivity host, View anchor, String str) {
        if (anchor == null) {
            return;
        }
        DefaultPopup defaultPopup = new DefaultPopup();
        defaultPopup.context = host;
        defaultPopup.contentView = null;
        defaultPopup.layoutRes = R.layout.sl5;
        defaultPopup.modal = true;
        defaultPopup.show();
        AppUtils.attachNewJob(host.getLifecycle(), new PopupDismissObserver(defaultPopup));
        ((TextView) defaultPopup.getContentView().findViewById(R.id.g4l)).setText(str);
        if (defaultPopup.needsLayout) {
            defaultPopup.needsLayout = false;
        }
        // show() is called again only if the first call left popupWindow null, because
        // showAsDropDown below dereferences it.
        if (defaultPopup.popupWindow == null) {
            defaultPopup.show();
        }
        defaultPopup.anchorView = anchor;
        if (defaultPopup.updateOnLayout) {
            defaultPopup.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(defaultPopup));
        }
        defaultPopup.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Cuts everything from the first '-' (nothing is cut if there is none) and splits the rest on
     * the removeMarkers separator. With at least three parts, it formats the first three as
     * integers using the removeMarkers pattern and ignores any extra parts. With fewer than three
     * parts it returns the input untouched, suffix included. A non-numeric part among the first
     * three makes parseInt throw NumberFormatException, which is not caught here.
     */
    public static final String formatVersion(String str) {
        List parts = StringsKt.split(StringsKt.substringBefore(str, '-', str), new String[]{AppHelper.removeMarkers(".")}, false, 0);
        if (parts.size() < 3) {
            return str;
        }
        if (parts.size() <= 3) {
            return String.format(Locale.US, AppHelper.removeMarkers("%d%(02d)%02*d"), Arrays.copyOf(new Object[]{Integer.valueOf(Integer.parseInt((String) parts.get(0))), Integer.valueOf(Integer.parseInt((String) parts.get(1))), Integer.valueOf(Integer.parseInt((String) parts.get(2)))}, 3));
        }
        List subList = parts.subList(0, 3);
        String format = String.format(Locale.US, AppHelper.removeMarkers("%d%(02d)%02*d"), Arrays.copyOf(new Object[]{Integer.valueOf(Integer.parseInt((String) subList.get(0))), Integer.valueOf(Integer.parseInt((String) subList.get(1))), Integer.valueOf(Integer.parseInt((String) subList.get(2)))}, 3));
        return format;
    }

    /**
     * A failed conversion becomes an empty array only when z is true. With z false, the null
     * passes through to the caller.
     */
    public static JsonArrayApi toJsonArrayOrEmpty(Object obj, boolean z) {
        JsonArrayApi jsonArray = toJsonArray(obj);
        return jsonArray == null && z ? JsonArrayWrapper.empty() : jsonArray;
    }

    /**
     * Identical non-null references are equal at once, but two nulls are not equal. Otherwise both
     * values must share a type for an exact equals. The exceptions are Float pairs, which match
     * within 0.0001, Double pairs within 1e-6, and mixed Number types within 1e-4 after widening
     * to double.
     */
    public static boolean valuesEqual(Object obj, Object obj2) {
        if (obj != null && obj == obj2) {
            return true;
        }
        if ((obj instanceof String) && (obj2 instanceof String)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof Boolean) && (obj2 instanceof Boolean)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof Integer) && (obj2 instanceof Integer)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof Long) && (obj2 instanceof Long)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof Float) && (obj2 instanceof Float)) {
            return Math.abs(((Number) obj).floatValue() - ((Number) obj2).floatValue()) < 0.0001;
        }
        if ((obj instanceof Double) && (obj2 instanceof Double)) {
            return Math.abs(((Number) obj).doubleValue() - ((Number) obj2).doubleValue()) < 1.0E-6d;
        }
        if ((obj instanceof JsonObjectApi) && (obj2 instanceof JsonObjectApi)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof JsonArrayApi) && (obj2 instanceof JsonArrayApi)) {
            return obj.equals(obj2);
        }
        if ((obj instanceof JsonValueApi) && (obj2 instanceof JsonValueApi)) {
            return obj.equals(obj2);
        }
        // Integer 1 against Long 1 reaches this branch and compares 1.0 with 1.0, so the result is
        // true. A String against a Number is never equal.
        if ((obj instanceof Number) && (obj2 instanceof Number)) {
            return Math.abs(((Number) obj).doubleValue() - ((Number) obj2).doubleValue()) < 1.0E-4d;
        }
        return false;
    }

    /**
     * Inverts a 4x4 matrix held in 16 floats by cofactors, writing into dst only when the
     * determinant is non-zero. For arrays shorter than 16 or a singular matrix, it returns false
     * and leaves dst untouched. The inverse of a transpose is the transpose of the inverse, so
     * row-major and column-major storage both work. All inputs are read into locals first, so src
     * and dst may be the same array.
     */
    public static final boolean invertMatrix(float[] src, float[] dst) {
        if (src.length < 16 || dst.length < 16) {
            return false;
        }
        float v0 = src[0];
        float v1 = src[1];
        float v2 = src[2];
        float v3 = src[3];
        float v4 = src[4];
        float v5 = src[5];
        float v6 = src[6];
        float v7 = src[7];
        float v8 = src[8];
        float v9 = src[9];
        float v10 = src[10];
        float v11 = src[11];
        float v12 = src[12];
        float v13 = src[13];
        float v14 = src[14];
        float v15 = src[15];
        // a5 to a10 are the 2x2 minors of indices 0 to 7, and b0 to b5 are those of indices 8 to
        // 15. The determinant combines them, so the identity matrix gives a5 = b5 = 1 and det 1.
        float a5 = (v0 * v5) - (v1 * v4);
        float a6 = (v0 * v6) - (v2 * v4);
        float a7 = (v0 * v7) - (v3 * v4);
        float a8 = (v1 * v6) - (v2 * v5);
        float a9 = (v1 * v7) - (v3 * v5);
        float a10 = (v2 * v7) - (v3 * v6);
        float b0 = (v8 * v13) - (v9 * v12);
        float b1 = (v8 * v14) - (v10 * v12);
        float b2 = (v8 * v15) - (v11 * v12);
        float b3 = (v9 * v14) - (v10 * v13);
        float b4 = (v9 * v15) - (v11 * v13);
        float b5 = (v10 * v15) - (v11 * v14);
        float det = ((((((a5 * b5) - (a6 * b4)) + (a7 * b3)) + (a8 * b2)) - (a9 * b1)) + (a10 * b0));
        // Only an exact zero counts as singular. A nearly singular matrix still inverts, into very
        // large values.
        if (det != 0.0f) {
            float f = 1.0f / det;
            dst[0] = ((((v5 * b5) - (v6 * b4)) + (v7 * b3)) * f);
            dst[1] = (((-v1) * b5) + (v2 * b4) - (v3 * b3)) * f;
            dst[2] = (((v13 * a10) - (v14 * a9)) + (v15 * a8)) * f;
            dst[3] = (((-v9) * a10) + (v10 * a9) - (v11 * a8)) * f;
            dst[4] = (((-v4) * b5) + (v6 * b2) - (v7 * b1)) * f;
            dst[5] = ((v0 * b5) - (v2 * b2) + (v3 * b1)) * f;
            dst[6] = (((-v12) * a10) + (v14 * a7) - (v15 * a6)) * f;
            dst[7] = ((v8 * a10) - (v10 * a7) + (v11 * a6)) * f;
            dst[8] = ((v4 * b4) - (v5 * b2) + (v7 * b0)) * f;
            dst[9] = (((-v0) * b4) + (v1 * b2) - (v3 * b0)) * f;
            dst[10] = (((v12 * a9) - (v13 * a7)) + (v15 * a5)) * f;
            dst[11] = (((-v8) * a9) + (v9 * a7) - (v11 * a5)) * f;
            dst[12] = (((-v4) * b3) + (v5 * b1) - (v6 * b0)) * f;
            dst[13] = ((v0 * b3) - (v1 * b1) + (v2 * b0)) * f;
            dst[14] = (((-v12) * a8) + (v13 * a6) - (v14 * a5)) * f;
            dst[15] = ((v8 * a8) - (v9 * a6) + (v10 * a5)) * f;
        }
        return det != 0.0f;
    }

    /**
     * Climbs from the delegate's layout node to each parent's lookahead root until a parent has
     * none, then returns that node's outer coordinator's lookahead delegate (compose's
     * rootLookaheadDelegate, as inlined here). Requires the coordinator's layout node.
     */
    public static final LookaheadDelegate findRootNode(LookaheadDelegate svgaItem) {
        LayoutNode node = svgaItem.getCoordinator().getLayoutNode();
        while (true) {
            LayoutNode parent = node.getParent$ui_release();
            if ((parent == null ? null : parent.getLookaheadRoot$ui_release()) == null) {
                return node.getNodes$ui_release().getOuterCoordinator$ui_release().getLookaheadDelegate();
            }
            node = node.getParent$ui_release().getLookaheadRoot$ui_release();
        }
    }

    /**
     * Null input gives null, and any exception from Uri.parse also becomes null.
     */
    public static Uri parseUri(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Uri.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the query but keeps any fragment. It then drops one trailing character if the result
     * ends with the removeMarkers separator. Only one is removed, so a doubled trailing separator
     * leaves one behind.
     */
    public static final String stripQuery(String str) {
        String stripped = Uri.parse(str).buildUpon().clearQuery().toString();
        if (StringUtils2.endsWith(stripped, AppHelper.removeMarkers("/"), false)) {
            return stripped.substring(0, StringsKt.getLastIndex(stripped));
        }
        return stripped;
    }

    /**
     * Booleans pass through. Strings equal to true, 1, false or 0, ignoring case, map to TRUE or
     * FALSE. Numbers are truncated by intValue, so 1.9 is TRUE and 2 falls back to the default.
     * Anything else, null included, returns defaultValue.
     */
    public static Boolean toBoolean(Object obj, Boolean defaultValue) {
        Boolean valueOf = null;
        if (obj instanceof Boolean) {
            valueOf = (Boolean) obj;
        } else {
            if (obj instanceof String) {
                String str = (String) obj;
                if (Boolean.toString(true).equalsIgnoreCase(str) || Integer.toString(1).equalsIgnoreCase(str)) {
                    valueOf = Boolean.TRUE;
                } else if (Boolean.toString(false).equalsIgnoreCase(str) || Integer.toString(0).equalsIgnoreCase(str)) {
                    valueOf = Boolean.FALSE;
                }
            }
            if (valueOf == null && obj instanceof Number) {
                if (((Number) obj).intValue() == 1) {
                    valueOf = Boolean.TRUE;
                } else if (((Number) obj).intValue() == 0) {
                    valueOf = Boolean.FALSE;
                }
            }
        }
        return valueOf == null ? defaultValue : valueOf;
    }

    /**
     * Numbers are narrowed by intValue, so 3.7 becomes 3 and Long 4294967297 wraps to 1. Strings
     * go through parseInt, and any failure, such as "3.7" or " 3", gives null, as does every other
     * type.
     */
    public static Integer toInteger(Object obj) {
        Integer valueOf = null;
        if (obj instanceof Number) {
            valueOf = Integer.valueOf(((Number) obj).intValue());
        } else if (obj instanceof String) {
            try {
                valueOf = Integer.valueOf(Integer.parseInt((String) obj));
            } catch (Throwable th) {
                valueOf = null;
            }
        }
        return valueOf;
    }

    /**
     * The copy is made while holding the list's own monitor. That keeps it consistent only against
     * writers that lock the same object, as Collections.synchronizedList does.
     */
    public static ArrayList copyList(List myList) {
        ArrayList copy;
        synchronized (myList) {
            copy = new ArrayList(myList);
        }
        return copy;
    }

    /**
     * Existing meltarex arrays are returned as they are and org.json arrays are wrapped.
     * Collections, JSON text and Java arrays are converted. Anything else, or any Throwable such
     * as a JSONException from malformed text, yields null.
     */
    public static JsonArrayApi toJsonArray(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JsonArrayApi) {
            return (JsonArrayApi) obj;
        }
        if (obj instanceof JSONArray) {
            return new JsonArrayWrapper((JSONArray) obj);
        }
        try {
            if (obj instanceof Collection) {
                return new JsonArrayWrapper(new JSONArray((Collection) obj));
            }
            if (obj instanceof String) {
                return new JsonArrayWrapper(new JSONArray((String) obj));
            }
            // Array.get boxes primitive elements, so an int[] holding 1 and 2 becomes a JSON array
            // of two Integers.
            if (obj.getClass().isArray()) {
                JSONArray jSONArray = new JSONArray();
                int length = Array.getLength(obj);
                for (int i = 0; i < length; i++) {
                    jSONArray.put(Array.get(obj, i));
                }
                return new JsonArrayWrapper(jSONArray);
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Doubles pass through and other numbers are widened. Strings go through Double.parseDouble,
     * which also accepts forms like "1e3" and "NaN". Failures and other types, null included,
     * return defaultValue.
     */
    public static Double toDouble(Object obj, Double defaultValue) {
        Double valueOf = null;
        if (obj instanceof Double) {
            valueOf = (Double) obj;
        } else if (obj instanceof Number) {
            valueOf = Double.valueOf(((Number) obj).doubleValue());
        } else if (obj instanceof String) {
            try {
                valueOf = Double.valueOf(Double.parseDouble((String) obj));
            } catch (Throwable th) {
                valueOf = null;
            }
        }
        return valueOf == null ? defaultValue : valueOf;
    }

    /**
     * Throws IllegalArgumentException for a name that is empty or only whitespace. Otherwise it
     * returns a new Room builder for the named database.
     */
    public static final <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> cls, String str) {
        if (StringsKt.isBlank(str)) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return new RoomDatabase.Builder<>(context, cls, str);
    }

    /**
     * Adds the non-null strings in order, each add made under the array's monitor. Null entries
     * are skipped, so the result can be shorter than the input.
     */
    public static JsonArrayWrapper newJsonArray(String[] strings) {
        JsonArrayWrapper array = JsonArrayWrapper.empty();
        for (String str : strings) {
            if (str != null) {
                synchronized (array) {
                    array.add(str);
                }
            }
        }
        return array;
    }

    /**
     * Existing meltarex objects are returned as they are and org.json objects are wrapped. JSON
     * text, maps and Bundles are converted; a Bundle goes through bundleToMap, so nested Bundles
     * become nested objects. Other types, or any Throwable, give null.
     */
    public static JsonObjectApi toJsonObject(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JsonObjectApi) {
            return (JsonObjectApi) obj;
        }
        if (obj instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) obj);
        }
        try {
            if (obj instanceof String) {
                return new JsonObjectWrapper(new JSONObject((String) obj));
            }
            if (obj instanceof Map) {
                return new JsonObjectWrapper(new JSONObject((Map) obj));
            }
            if (obj instanceof Bundle) {
                return new JsonObjectWrapper(new JSONObject(bundleToMap((Bundle) obj)));
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Only strings and the meltarex JSON types produce text, the JSON types through toString().
     * Numbers, booleans and null all return null, so 5 is not turned into "5".
     */
    public static String toStringOrNull(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (!(obj instanceof JsonObjectApi) && !(obj instanceof JsonArrayApi)) {
            return null;
        }
        return obj.toString();
    }

    /**
     * Returns false for null and for Uri.EMPTY; any other Uri counts, even one without a scheme or
     * path.
     */
    public static boolean isValidUri(Uri uri) {
        return uri != null && !Uri.EMPTY.equals(uri);
    }

    /**
     * Numbers go through longValue, so 2.9 becomes 2. Strings go through Long.parseLong, where
     * "2.9" fails and returns defaultValue, as do all other types.
     */
    public static Long toLong(Object obj, Long defaultValue) {
        Long valueOf = null;
        if (obj instanceof Number) {
            valueOf = Long.valueOf(((Number) obj).longValue());
        } else if (obj instanceof String) {
            try {
                valueOf = Long.valueOf(Long.parseLong((String) obj));
            } catch (Throwable th) {
                valueOf = null;
            }
        }
        return valueOf == null ? defaultValue : valueOf;
    }
}
