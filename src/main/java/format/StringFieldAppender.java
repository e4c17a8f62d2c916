package format;

import java.util.List;

/** toString helper for proto messages: ends one field's entry and starts the next. */
public final class StringFieldAppender {

    private StringFieldAppender() {
    }

    /** Appends the value, adds the built entry to result, and returns a new builder for the next field. */
    public static StringBuilder appendField(Object value, StringBuilder sb, List<String> result) {
        sb.append(value);
        result.add(sb.toString());
        return new StringBuilder();
    }
}
