package app.lobby;

import app.analytics2.EventRecord;
import app.text.StringDecoder;
import com.google.android.gms.internal.gtm.zzbcj;
import gift.GiftType;
import java.util.ArrayList;
import java.util.HashMap;
import progress.ProgressSink;

/**
 * Static helpers that each pair a side effect with a return value in one call.
 */
public final class TextHelpers {

    /**
     * The return does not depend on the map. For example, accumulator 10 and delta 3 give 13.
     */
    public static int putInto(int value, HashMap map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * The builder keeps its earlier contents, so the list receives everything appended so far, not
     * only suffix and value.
     */
    public static int appendAndAdd(String suffix, StringBuilder builder, int value, ArrayList list, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        list.add(builder.toString());
        return accumulator + delta;
    }

    public static int computeSum(int scale, int first, int second) {
        return zzbcj.zzJ(scale) + first + second;
    }

    public static GiftType createLabel(String prefix, String value, int type) {
        StringDecoder.removeMarkers(prefix);
        return GiftType.of(type, StringDecoder.removeMarkers(value));
    }

    /**
     * capacity only presizes the builder, so the joined text is complete even when capacity is
     * smaller.
     */
    public static String joinThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String applyAndLabel(int amount, ProgressSink sink, String label) {
        sink.updateProgress(amount);
        return StringDecoder.removeMarkers(label);
    }

    public static String concatStrings(String prefix, String media, String suffix) {
        return new StringBuilder(prefix).append(media).append(suffix).toString();
    }

    public static void putPair(String baseKey, EventRecord record, String keyName, String keySuffix, String value) {
        record.putParam(keyName, StringDecoder.removeMarkers(baseKey));
        record.putParam(StringDecoder.removeMarkers(keySuffix), value);
    }
}
