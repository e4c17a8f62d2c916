package render;

import java.util.List;

/** toString helper for proto messages: ends the last field's entry and hands back the separator. */
public final class LastFieldAppender {

    private LastFieldAppender() {
    }

    /** Appends the value, adds the built entry to result, and returns the separator. */
    public static String append(Object value, StringBuilder sb, List<String> result, String separator) {
        sb.append(value);
        result.add(sb.toString());
        return separator;
    }
}
