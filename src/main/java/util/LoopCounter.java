package util;

import android.util.Log;

import app.text.AppHelper;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.push.packet.keyvalue.c_2;

import java.util.List;

/**
 * Outlined helpers: builder starts (a new builder holding the text), loop steps of the IM SDK's packet readers
 * (each step reads one property map from the reader, adds it to the list and returns the next index, index +
 * step) and an append-and-log step.
 */
public final class LoopCounter {
    private LoopCounter() {
    }

    public static int readNext(PacketReader reader, List<PropertyMap> list, int index, int step) {
        list.add(PacketUtils.readMap(reader));
        return index + step;
    }

    public static int addNext(PacketReader reader, List<PropertyMap> list, int index, int step) {
        return readNext(reader, list, index, step);
    }

    /** The same step for lists of the map under its shrunk name c_2. */
    public static int readNextEntry(PacketReader reader, List<c_2> list, int index, int step) {
        c_2 map = new c_2();
        reader.readInto(map);
        list.add(map);
        return index + step;
    }

    /** A new builder holding s. */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder create(String s) {
        return newBuilder(s);
    }

    public static StringBuilder wrap(String s) {
        return newBuilder(s);
    }

    public static StringBuilder normalize(String s) {
        return newBuilder(s);
    }

    /**
     * Appends the prefix and the value to the builder and logs the line under the tag (at info level: the
     * caller's level object names its own logger's level).
     */
    public static void appendAndLog(String prefix, StringBuilder sb, Object value, Object level, String tag) {
        sb.append(AppHelper.removeMarkers(prefix));
        sb.append(value);
        Log.i(tag, sb.toString());
    }
}
