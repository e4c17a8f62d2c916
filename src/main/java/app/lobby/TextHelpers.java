/*
 * Small static helpers that fold one step of string, map, progress, event or query building into a
 * single call, most passing marker-laden text through StringDecoder.removeMarkers first. The
 * builder helpers never reset the caller's StringBuilder, so each stored entry is the whole
 * running text so far. Helpers returning an int hand back accumulator + delta so a caller can
 * thread one counter through repeated calls.
 */
package app.lobby;

import app.analytics2.EventRecord;
import app.text.StringDecoder;
import com.google.protobuf.CodedOutputStream;
import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import java.util.HashMap;
import progress.ProgressSink;

public final class TextHelpers {

    /**
     * value is autoboxed to Integer; an existing key is overwritten and the return ignores that.
     * With accumulator 4 and delta 3 the result is 7.
     */
    public static int putInto(int value, HashMap map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * The builder is not cleared, so its text keeps growing: with the builder empty and suffix
     * decoding to S, value 1 adds "S1", and a second call with value 2 adds "S1S2".
     */
    public static int appendAndAdd(String suffix, StringBuilder builder, int value, ArrayList list, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        list.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * computeUInt32SizeNoTag gives the varint byte count of scale: 1 for 0 to 127, 2 for 128 to
     * 16383, up to 5, and 5 for any negative value since it is read as unsigned. scale 300, first
     * 4, second 10 gives 2 + 4 + 10 = 16.
     */
    public static int computeSum(int scale, int first, int second) {
        return CodedOutputStream.computeUInt32SizeNoTag(scale) + first + second;
    }

    /**
     * Only value's decoded text becomes the SQL; type is passed to acquire as the number of
     * arguments the caller must bind. The object comes from Room's shared query pool, so it should
     * be released once used.
     */
    public static RoomSQLiteQuery createLabel(String prefix, String value, int type) {
        StringDecoder.removeMarkers(prefix);
        return RoomSQLiteQuery.acquire(StringDecoder.removeMarkers(value), type);
    }

    /**
     * capacity only presizes the builder; longer text still fits, and a negative capacity throws
     * NegativeArraySizeException. Null parts append as the text "null".
     */
    public static String joinThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Progress is pushed to the sink before the label is decoded, so a throwing sink means no
     * label is returned.
     */
    public static String applyAndLabel(int amount, ProgressSink sink, String label) {
        sink.updateProgress(amount);
        return StringDecoder.removeMarkers(label);
    }

    /**
     * A null prefix throws NullPointerException from the StringBuilder constructor, while a null
     * media or suffix appends as "null".
     */
    public static String concatStrings(String prefix, String media, String suffix) {
        return new StringBuilder(prefix).append(media).append(suffix).toString();
    }

    /**
     * baseKey's decoded text is stored as the value under keyName, and the decoded keySuffix is
     * the key for value; the two putParam calls run in that order.
     */
    public static void putPair(String baseKey, EventRecord record, String keyName, String keySuffix, String value) {
        record.putParam(keyName, StringDecoder.removeMarkers(baseKey));
        record.putParam(StringDecoder.removeMarkers(keySuffix), value);
    }

    /**
     * A hidden string, handed to StringDecoder.removeMarkers like the other text here.
     */
    public static String decode(String text) {
        return StringDecoder.removeMarkers(text);
    }

    /**
     * Loop-step helpers: the add forms append suffix and value to the builder and add what it holds
     * to the collection; the put forms put the value under the key. Each returns accumulator + delta.
     */
    public static int addAndAdvance(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        // Decoding runs on each call, and the running builder text, not only this step's suffix
        // and value, is what enters the collection.
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        // If collection is a Set already holding this text, add returns false and nothing changes;
        // that false is ignored and the return is still accumulator + delta.
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * The sum is plain int addition: accumulator Integer.MAX_VALUE with delta 1 wraps to
     * Integer.MIN_VALUE.
     */
    public static int addAndIncrement(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * An unmodifiable collection throws UnsupportedOperationException from add, after the builder
     * was already extended.
     */
    public static int addAndNext(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * A null builder throws NullPointerException after suffix is decoded, before the collection is
     * touched.
     */
    public static int addAndStep(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * A negative delta counts down: accumulator 10 with delta -2 gives 8.
     */
    public static int addEntry(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * value is appended in decimal, so -5 adds "-5" to the running text.
     */
    public static int addEntryAndAdvance(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * Same body as the other add forms; picking one over another changes nothing in the result.
     */
    public static int addIndexed(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addIndexedEntry(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addIndexedItem(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * Three calls on one empty builder with values 1, 2, 3 and a suffix decoding to S add "S1",
     * "S1S2" and "S1S2S3".
     */
    public static int addItem(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addItemAndAdvance(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addNext(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * delta 0 returns accumulator unchanged while still adding an entry.
     */
    public static int addNumbered(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addNumberedItem(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addNumberedString(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int addStringAndAdvance(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * collection may be any Collection; with a List, entries keep call order and repeats are kept.
     */
    public static int addToList(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int appendAndStep(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int appendIndexed(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    public static int appendNumbered(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * value goes in through StringBuilder.append(int), so no separator is placed between the
     * suffix text and the number.
     */
    public static int concatWithInt(String suffix, StringBuilder builder, int value, java.util.Collection collection, int accumulator, int delta) {
        builder.append(StringDecoder.removeMarkers(suffix));
        builder.append(value);
        collection.add(builder.toString());
        return accumulator + delta;
    }

    /**
     * Unlike putInto this accepts any Map; a Map that rejects null keys, such as a TreeMap with
     * natural ordering, throws on a null key.
     */
    public static int putAndAdd(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * The previous value returned by put is discarded, so an overwrite and a fresh insert return
     * the same number.
     */
    public static int putAndAdvance(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putAndIncrement(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putAndNext(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * An unmodifiable map throws UnsupportedOperationException, and no sum is returned.
     */
    public static int putAndStep(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putEntry(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putEntryAndAdvance(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * A HashMap accepts a null key and stores the value under it.
     */
    public static int putIndexed(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putKeyAndAdvance(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putNext(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    public static int putNumbered(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }

    /**
     * Threading the result back as accumulator with delta 1, starting from 0, five calls on
     * distinct keys end at 5 with five map entries.
     */
    public static int putToMap(int value, java.util.Map map, String key, int accumulator, int delta) {
        map.put(key, value);
        return accumulator + delta;
    }
}
