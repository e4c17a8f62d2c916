package androidx.compose.runtime;

import java.util.List;

/** Stands in for an R8-outlined helper (no library class): data-class toString appends. */
public final class cD5_2 {

    private cD5_2() {
    }

    /** Appends the value and the closing char, and returns the built string. */
    public static String zo(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends the value and adds the built string to result. */
    public static void EY(StringBuilder sb, Object value, List<String> result) {
        sb.append(value);
        result.add(sb.toString());
    }

    /** Returns the text followed by the value. */
    public static String Fv(String text, Object value) {
        return text + value;
    }
}
