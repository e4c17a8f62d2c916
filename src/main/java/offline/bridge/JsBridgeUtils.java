/*
 * Static helpers for the offline bridge, plus a minimal implementation of the JsBridge and
 * JsEventListener contracts. Analytics events built from pairs or a ParamMap builder all pass
 * through sendEvent, which reports them only when the RING_TAG bucket is inside the configured
 * range. The other helpers stand alone: dp conversion, offsets packed as two 32-bit halves of a
 * long, focus-direction mapping and focus requests, small array edits, zip extraction, placeholder
 * lists, bitmask strings and relative view bounds.
 */
package offline.bridge;

import app.audio2.Logger;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;


import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import androidx.paging.PlaceholderPaddedList;

import app.fileutil.LogFacade;
import app.fileutil.ParamMap;
import app.di3.ServiceLocator;
import app.locator.OfflineManager;
import app.api4.ParamsBuilder;
import app.live.ui3.BottomInsetListener;
import kotlin.collections.ArraysKt;
import app.text.AppHelper;
import app.bridge4.JsEventListener;
import app.marker.Marker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class JsBridgeUtils implements JsBridge, JsEventListener , Marker {

    public static long startTime;

    public static Application application;

    /** Shared buffer for window locations (boundsRelativeTo); not thread-safe, used on the main thread. */
    private static final int[] tempCoordinates = new int[2];

    /**
     * Returns before building the map when the name is empty; when keys repeat, the later pair
     * wins, as with Kotlin mapOf.
     */
    public static void sendEventWithParams(String name , Pair... pair2s){
        if (name.length() == 0) {
            return;
        }
        Map params = MapsKt.mapOf(pair2s);
        sendEvent(name, params);
    }

    /**
     * The callback fills a fresh ParamMap, and its params map is then sent; an empty name is
     * rejected only later by sendEvent, after the callback has already run.
     */
    public static void buildAndSend(String name , Function1<? super ParamMap, Unit> function1){
        ParamMap paramMap = new ParamMap();
        function1.invoke(paramMap);
        Map params = paramMap.params;
        sendEvent(name, params);
   }

    public static void sendEvent(String name , Map params){
        if (name.length() == 0) {
            return;
        }

        // Events are sent only when the bucket (RING_TAG) is set and falls below the offline
        // config's log report percent (the value DatingApplication logs as logReportPercent and
        // stores as OfflineManager.config's concurrency). A null bucket drops the event, and a
        // non-numeric one throws NumberFormatException.
        IntRange intRange = RangesKt.until(0, OfflineManager.INSTANCE.getConfig().getConcurrency());
        String opt = OfflineManager.INSTANCE.getRING_TAG();
        Integer version;
        if (opt != null) {
            version = Integer.parseInt(opt);
        } else {
            version = null;
        }
        // Example: concurrency 30 gives the range 0 to 29, so RING_TAG "12" is sent while "30" and
        // "-1" are dropped; concurrency 0 or less gives an empty range and drops everything.
        if (version == null || !intRange.contains(version)) {
            return;
        }

        // The filter is looked up by event name on every send. It is filled with params, logged,
        // then sent.
        ParamsBuilder baseFilter = ServiceLocator.lookup(name);
        baseFilter.putAll(params);

        LogFacade.INSTANCE.d(

                "3a5318275",
                "45203d1de" + name + "784a404a0" + params
        );

        baseFilter.send();
    }

    /**
     * Converts a value in dp to pixels using the system display metrics.
     *
     * @param applyDimension value in dp
     * @return value in pixels
     */
    public static float dpToPx (float applyDimension) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, applyDimension, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Uses the constructor, so each call yields a new object, even for small values that
     * Integer.valueOf would share.
     */
    public static final Integer boxInt(int i) {
        return new Integer(i);
    }

    /**
     * An arithmetic shift, after which only the low five bits remain, so the result is 0 to 31;
     * for example, 992 shifted by 5 gives 31, and -1 shifted by any amount gives 31.
     */
    public static final int maskedShift(int value, int shift) {
        return value >> shift & 0x1f;
    }

    // Adds the integer offset packed in the second long to the float offset packed in the first one.
    public static final long addIntOffset(long offset, long intOffset) {
        // The high half of offset holds x as float bits and the low half holds y; intOffset holds
        // plain ints. Example: (1.5, 2.0) plus (3, -1) gives (4.5, 1.0).
        float x = Float.intBitsToFloat((int) (offset >> 32)) + (int) (intOffset >> 32);
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) + (int) (intOffset & 0xffffffffL);
        // Masking the low half keeps the sign extension of a negative y from overwriting the x
        // bits.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final boolean requestInteropFocus(View view, Integer direction, Rect rect) {
        boolean requestFocus;
        if (direction == null) {
            requestFocus = view.requestFocus();
        } else if (!(view instanceof ViewGroup)) {
            requestFocus = view.requestFocus(direction.intValue(), rect);
        } else {
            ViewGroup group = (ViewGroup) view;
            // A group that is already focused reports success without making any request.
            if (group.isFocused()) {
                requestFocus = true;
            } else if (group.isFocusable() && !view.hasFocus()) {
                requestFocus = view.requestFocus(direction.intValue(), rect);
            } else if (view instanceof ViewRootForTest) {
                requestFocus = view.requestFocus(direction.intValue(), rect);
            } else if (rect != null) {
                View next = FocusFinder.getInstance().findNextFocusFromRect(group, rect, direction);
                requestFocus = next != null ? next.requestFocus(direction.intValue(), rect)
                        : view.requestFocus(direction.intValue(), rect);
            } else {
                // Without a rectangle, the search starts from the focused descendant, or from
                // nothing if none has focus.
                View focused = view.hasFocus() ? view.findFocus() : null;
                View next = FocusFinder.getInstance().findNextFocus(group, focused, direction);
                requestFocus = next != null ? next.requestFocus(direction.intValue())
                        : view.requestFocus(direction.intValue());
            }
        }
        return requestFocus;
    }

    // Rounds both float halves of a packed offset to integers.
    public static final long roundOffset(long offset) {
        // Each half is rounded with Math.round, which rounds halves up, and packed back as ints
        // rather than float bits, so (1.5, -2.5) becomes (2, -2). The low half is masked so that a
        // negative y does not spill into x.
        int roundedX = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        return Math.round(Float.intBitsToFloat((int) (offset & 0xffffffffL))) & 0xffffffffL | (long) roundedX << 32;
    }

    /**
     * Matches Compose FocusDirection values: 5 gives FOCUS_UP (33), 6 gives FOCUS_DOWN (130), 3 gives FOCUS_LEFT
     * (17), 4 gives FOCUS_RIGHT (66), 1 gives FOCUS_FORWARD (2) and 2 gives FOCUS_BACKWARD (1).
     * Anything else gives null.
     */
    public static final Integer toViewFocusDirection(int direction) {
        return direction == 5 ? Integer.valueOf(33)
                : direction == 6 ? Integer.valueOf(130)
                : direction == 3 ? Integer.valueOf(17)
                : direction == 4 ? Integer.valueOf(66)
                : direction == 1 ? Integer.valueOf(2) : direction == 2 ? Integer.valueOf(1) : null;
    }

    /**
     * Inverse of toViewFocusDirection (Compose FocusDirection values): 1 gives 2, 2 gives 1, 17 gives 3, 33 gives 5,
     * 66 gives 4 and 130 gives 6. Other values give null.
     */
    public static final Integer fromViewFocusDirection(int direction) {
        return direction != 1
                ? direction != 2
                ? direction != 17 ? direction != 33 ? direction != 66 ? direction != 130 ? null : Integer.valueOf(6) : Integer.valueOf(4) : Integer.valueOf(5) : Integer.valueOf(3)
                : Integer.valueOf(1) : Integer.valueOf(2);
    }

    // Interprets the long as unsigned.
    public static final double unsignedLongToDouble(long value) {
        // The top 53 bits convert to double exactly and scaling by 2048 is exact, so only the
        // final addition rounds; -1L gives about 1.8e19 (2^64) instead of -1.0.
        return (double) (value >>> 11) * 2048 + (value & 0x7ffL);
    }

    public static final Object getItemOrPlaceholder(PlaceholderPaddedList list, int index) {
        // Only the full size is checked. dataIndex is index minus list.getPlaceholdersBefore(), so with 10 before,
        // index 12 reads getItem(2) and index 5 gives null.
        if (index < 0 || index >= list.getSize()) {
            throw new IndexOutOfBoundsException(BottomInsetListener.buildLabel("Index: ", index, ", Size: ").append(list.getSize()).toString());
        }
        int dataIndex = index - list.getPlaceholdersBefore();
        return dataIndex >= 0 && dataIndex < list.getDataCount() ? list.getItem(dataIndex) : null;
    }

    /**
     * Valid indexes run from 0 to array.length, and the elements from index on shift up by two.
     * Example: [a, b, c] with index 1 gives [a, first, second, b, c]. An index out of range makes
     * a copy throw.
     */
    public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
        Object[] result = new Object[array.length + 2];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index + 2, index, array.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    public static boolean unzip(String zipPath, String targetDir) {
        try {
            ZipFile file = new ZipFile(zipPath);
            // The trailing separator stops a sibling such as out2 from passing the prefix check
            // for out.
            String targetRoot = new File(targetDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> enumeration = file.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = enumeration.nextElement();
                String name = entry.getName();
                // Entry names are appended as they are, so a name like ../x resolves above
                // targetDir and fails the check below.
                String path = targetDir + File.separator + name;
                // Skip entries that would land outside the target directory.
                if (!new File(path).getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    new File(path).mkdirs();
                    continue;
                }
                // Creates parent folders for files whose directory entries are absent or come
                // later; a folder that cannot be made surfaces as an IOException when the output
                // stream opens.
                new File(path).getParentFile().mkdirs();
                InputStream inputStream = file.getInputStream(entry);
                FileOutputStream stream = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
                inputStream.close();
                stream.close();
            }
            file.close();
            // Returns true only after every entry has been visited; any IOException returns false
            // and leaves the files already written in place.
            return true;
        } catch (IOException e) {
            AppHelper.removeMarkers("unz(ip )err*or:+ ");
            e.getMessage();
            return false;
        }
    }

    /**
     * Drops the elements at index and index + 1, so [a, x, y, b] with index 1 gives [a, b]. Arrays
     * shorter than two throw NegativeArraySizeException on allocation.
     */
    public static final Object[] removePair(int index, Object[] array) {
        Object[] result = new Object[array.length - 2];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index, index + 2, array.length);
        return result;
    }

    /**
     * Drops one element, so [a, b, c] with index 1 gives [a, c]; an empty array throws
     * NegativeArraySizeException.
     */
    public static final Object[] removeAt(int index, Object[] array) {
        Object[] result = new Object[array.length - 1];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index, index + 1, array.length);
        return result;
    }

    // Appends "?" placeholders separated by commas.
    public static final void appendPlaceholders(StringBuilder builder, int count) {
        // A count of zero or less leaves the builder untouched. A count of 3 appends ?,?,? and,
        // with the -1 limit, the truncation marker is never used.
        if (count <= 0) {
            return;
        }
        ArrayList list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add("?");
        }
        builder.append(CollectionsKt.joinToString(list, ",", "", "", -1, "...", null));
    }

    /**
     * Autoboxing goes through Boolean.valueOf, so the shared TRUE and FALSE instances are
     * returned.
     */
    public static final Boolean boxBoolean(boolean value) {
        return value;
    }

    // Packs the given bit indices into words of 32 bits and joins the words with commas.
    public static String toBitmaskString(List list) {
        ArrayList words = new ArrayList<>();
        for (Integer integer : (List<Integer>) list) {
            int value = integer;
            int index = value / 32;
            long bit = 1L << value % 32;
            while (index >= words.size()) {
                words.add(Long.valueOf(0L));
            }
            words.set(index, bit | (Long) words.get(index));
        }
        if (words.isEmpty()) {
            return AppHelper.removeMarkers("0");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            builder.append(words.get(i));
            if (i < words.size() - 1) {
                builder.append(AppHelper.removeMarkers(","));
            }
        }
        return builder.toString();
    }

    // Bounds of the view relative to the other view, both measured in window coordinates.
    public static final androidx.compose.ui.geometry.Rect boundsRelativeTo(View view, View relativeTo) {
        // Reuses the static buffer, so this view's coordinates are copied into locals before the
        // second call overwrites them. Example: a view at (100, 200) sized 300 by 100, with the
        // other view at (40, 50), gives Rect(60, 150, 360, 250).
        int[] location = tempCoordinates;
        view.getLocationInWindow(location);
        int viewX = location[0];
        int viewY = location[1];
        relativeTo.getLocationInWindow(location);
        int otherX = location[0];
        int otherY = location[1];
        float left = viewX - otherX;
        float top = viewY - otherY;
        return new androidx.compose.ui.geometry.Rect(left, top, view.getWidth() + left, view.getHeight() + top);
    }

    @Override

    public String loadUrl(String url) {
        return url;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void dispatch (String type, Map params) {
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"),
                AppHelper.removeMarkers("onP(lay)erS*tat+usC,han-ge .sta/tus0:") + type + AppHelper.removeMarkers(" pa(ram)s:") + params
        );
    }

}
