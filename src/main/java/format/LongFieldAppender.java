package format;

import java.util.List;

/** toString helper for proto messages: ends one long field's entry and starts the next. */
public final class LongFieldAppender {

    private LongFieldAppender() {
    }

    /** Appends the value, adds the built entry to result, and returns a new builder for the next field. */
    public static StringBuilder append(StringBuilder sb, long value, List<String> result) {
        sb.append(value);
        result.add(sb.toString());
        return new StringBuilder();
    }
}
