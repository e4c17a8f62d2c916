package escape;

import java.io.IOException;
import java.io.Writer;

/**
 * Text escapers; JSON_ESCAPER writes text as the inside of a JSON string literal.
 */
public final class EscapeUtils {

    /** Escapes quote, backslash and control characters the way a JSON string needs them. */
    public static final JsonEscaper JSON_ESCAPER = new JsonEscaper();

    private EscapeUtils() {
    }

    /** Writes its input to a Writer with the JSON string escapes applied. */
    public static final class JsonEscaper {

        public void translate(CharSequence input, Writer out) throws IOException {
            if (input == null) {
                return;
            }
            for (int i = 0, n = input.length(); i < n; i++) {
                char c = input.charAt(i);
                switch (c) {
                    case '"': out.write("\\\""); break;
                    case '\\': out.write("\\\\"); break;
                    case '\b': out.write("\\b"); break;
                    case '\f': out.write("\\f"); break;
                    case '\n': out.write("\\n"); break;
                    case '\r': out.write("\\r"); break;
                    case '\t': out.write("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.write(String.format("\\u%04X", (int) c));
                        } else {
                            out.write(c);
                        }
                }
            }
        }
    }
}
