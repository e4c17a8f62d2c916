package androidx.appcompat.app;

import app.analytics2.EventRecord;

/** Stands in for an R8-outlined helper (no library class): event params and StringBuilder appends. */
public final class EW {

    private EW() {
    }

    /** Puts two params on the event: key1 to value1, then key2 to value2. */
    public static void qD(String key1, EventRecord event, String value1, String key2, String value2) {
        event.putParam(key1, value1);
        event.putParam(key2, value2);
    }

    /** Appends the value, then the text. */
    public static void Fv(StringBuilder sb, Object value, String text) {
        sb.append(value);
        sb.append(text);
    }

    /** Appends the value, then the text. */
    public static void zo(StringBuilder sb, Object value, String text) {
        sb.append(value);
        sb.append(text);
    }

    /** Appends the prefix, the value and the suffix, and returns the built string. */
    public static String c3(String prefix, StringBuilder sb, Object value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Appends the first text, the first value, the second text and the second value. */
    public static void up(String text1, StringBuilder sb, Object value1, String text2, Object value2) {
        sb.append(text1);
        sb.append(value1);
        sb.append(text2);
        sb.append(value2);
    }
}
