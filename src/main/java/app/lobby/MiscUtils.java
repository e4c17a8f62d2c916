/*
 * Static helpers that work only on their arguments and share no state. They build strings,
 * marker-cleaning some of the text before appending it, and compute Compose intrinsic sizes by
 * running a MeasurePolicy over wrapped children under one-sided constraints. The rest are small
 * int and long arithmetic helpers and a Dagger provider wrapped so it creates only one instance.
 */
package app.lobby;

import javax.inject.Provider;
import android.util.Log;
import app.compose.MeasureBridge;

import androidx.compose.ui.layout.DefaultIntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.IntrinsicMinMax;
import androidx.compose.ui.layout.IntrinsicWidthHeight;
import androidx.compose.ui.layout.IntrinsicsMeasureScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.ConstraintsKt;

import com.google.protobuf.CodedOutputStream;

import dagger.internal.DoubleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.text.AppHelper;
import lookup.LookupTable;

public final class MiscUtils {
    // Helper for appending 4 strings
    public static StringBuilder concatStrings(int capacity, String prefix, String str1, String str2, String str3) {
        // The capacity only presizes the builder; longer text still grows it and is never cut.
        return new StringBuilder(capacity)
                .append(prefix)
                .append(str1)
                .append(str2)
                .append(str3);
    }

    public static long logDebugTime(String prefix, String tag) {
        // Returns the wall-clock time taken after logging, so a caller can subtract it from a
        // later reading to get an elapsed span.
        Log.d(tag, AppHelper.removeMarkers(prefix));
        return System.currentTimeMillis();
    }

    /**
     * The map entry is written first; the returned set is a new, empty set unrelated to the map,
     * presized by capacity.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, androidx.room.util.TableInfo.Column value, int capacity) {
        map.put(key, value);
        return new HashSet(capacity);
    }

    /**
     * Each child is wrapped so measuring it answers its max intrinsic width. Width runs from 0 to
     * Infinity and height is capped by constraintMaxHeight, and the measured layout's width is
     * returned. The three methods below follow the same steps with min or max and width or height
     * swapped.
     */
    public static int maxIntrinsicWidth(MeasurePolicy measurePolicy, IntrinsicMeasureScope scope, List childMeasurables, int constraintMaxHeight) {
        ArrayList mappedList = new ArrayList(childMeasurables.size());
        for (int i = 0, n = childMeasurables.size(); i < n; i++) {
            mappedList.add(new DefaultIntrinsicMeasurable((IntrinsicMeasurable) childMeasurables.get(i), IntrinsicMinMax.Max, IntrinsicWidthHeight.Width));
        }
        // The argument order is minWidth, maxWidth, minHeight, maxHeight, so only the height is
        // bounded here.
        long constraints = ConstraintsKt.Constraints(0, androidx.compose.ui.unit.Constraints.Infinity, 0, constraintMaxHeight);
        return MeasureBridge.measure(measurePolicy, new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), mappedList, constraints).getWidth();
    }

    public static int minIntrinsicHeight(MeasurePolicy measurePolicy, IntrinsicMeasureScope scope, List childMeasurables, int constraintMaxWidth) {
        ArrayList mappedList = new ArrayList(childMeasurables.size());
        for (int i = 0, n = childMeasurables.size(); i < n; i++) {
            mappedList.add(new DefaultIntrinsicMeasurable((IntrinsicMeasurable) childMeasurables.get(i), IntrinsicMinMax.Min, IntrinsicWidthHeight.Height));
        }
        // Here the width is bounded by the caller's limit and the height is left unbounded, which
        // is the opposite of the width methods.
        long constraints = ConstraintsKt.Constraints(0, constraintMaxWidth, 0, androidx.compose.ui.unit.Constraints.Infinity);
        return MeasureBridge.measure(measurePolicy, new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), mappedList, constraints).getHeight();
    }

    public static int maxIntrinsicHeight(MeasurePolicy measurePolicy, IntrinsicMeasureScope scope, List childMeasurables, int constraintMaxWidth) {
        ArrayList mappedList = new ArrayList(childMeasurables.size());
        for (int i = 0, n = childMeasurables.size(); i < n; i++) {
            mappedList.add(new DefaultIntrinsicMeasurable((IntrinsicMeasurable) childMeasurables.get(i), IntrinsicMinMax.Max, IntrinsicWidthHeight.Height));
        }
        long constraints = ConstraintsKt.Constraints(0, constraintMaxWidth, 0, androidx.compose.ui.unit.Constraints.Infinity);
        return MeasureBridge.measure(measurePolicy, new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), mappedList, constraints).getHeight();
    }

    public static int minIntrinsicWidth(MeasurePolicy measurePolicy, IntrinsicMeasureScope scope, List childMeasurables, int constraintMaxHeight) {
        ArrayList mappedList = new ArrayList(childMeasurables.size());
        for (int i = 0, n = childMeasurables.size(); i < n; i++) {
            mappedList.add(new DefaultIntrinsicMeasurable((IntrinsicMeasurable) childMeasurables.get(i), IntrinsicMinMax.Min, IntrinsicWidthHeight.Width));
        }
        long constraints = ConstraintsKt.Constraints(0, androidx.compose.ui.unit.Constraints.Infinity, 0, constraintMaxHeight);
        return MeasureBridge.measure(measurePolicy, new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), mappedList, constraints).getWidth();
    }

    // Helper for hash combination: (aux + A) * B
    public static int hashCombine(float aux, int A, int B) {
        // Uses the float's raw bit pattern, so 1.0f adds 1065353216; the multiply wraps silently
        // on int overflow.
        return (Float.floatToIntBits(aux) + A) * B;
    }

    public static int combineHash(int aux, int A, int B) {
        // computeUInt32SizeNoTag gives the varint byte count of aux, from 1 to 5, with negatives
        // taking 5; for example aux 300 takes 2 bytes, so with A 1 and B 2 the result is 5.
        return CodedOutputStream.computeUInt32SizeNoTag(aux) + A + B;
    }

    public static int appendAndQuery(StringBuilder sb, String first, String second, LookupTable.Resolver service) {
        sb.append(first);
        sb.append(AppHelper.removeMarkers(second));
        // The whole builder contents are resolved, including any text the caller had already put
        // in sb, not just the two parts added here.
        return service.resolve(sb.toString());
    }

    public static long mixLongs(long put, long a, long b, long c) {
        // Computes ((put * a) + b) * c with silent long overflow; put 2, a 3, b 4 and c 5 gives
        // 50.
        long v = put;
        v *= a;
        v += b;
        v *= c;
        return v;
    }

    public static Provider wrapWithIndex(ServiceRegistry async, int index) {
        ServiceRegistry.SwitchingProvider factory = new ServiceRegistry.SwitchingProvider<>(async, index);
        // DoubleCheck makes the provider create one instance on the first get and return that same
        // instance afterwards; index is passed unchanged to the SwitchingProvider.
        return DoubleCheck.provider(factory);
    }

    public static String appendLabeled(String first, StringBuilder sb, int addPos, String second) {
        sb.append(AppHelper.removeMarkers(first));
        // addPos is written as decimal digits between the two cleaned texts, and the returned
        // string also holds whatever sb already contained.
        sb.append(addPos);
        sb.append(AppHelper.removeMarkers(second));
        return sb.toString();
    }
}
