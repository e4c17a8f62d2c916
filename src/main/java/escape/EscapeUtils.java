package escape;

import java.io.IOException;
import java.io.Writer;

/**
 * Text translators; JSON_UNESCAPER reads text written as a JSON string literal back to plain text.
 */
public final class EscapeUtils {

    /**
     * Turns JSON string escapes (\" \\ \/ \b \f \n \r \t and backslash-u with four hex digits) back
     * into their characters. JsBridge runs it on a bridge reply that arrives as a quoted JSON string,
     * then drops the surrounding quotes and parses the array inside.
     */
    public static final JsonUnescaper JSON_UNESCAPER = new JsonUnescaper();

    private EscapeUtils() {
    }

    /** Writes its input to a Writer with the JSON string escapes resolved. */
    public static final class JsonUnescaper {

        public void translate(CharSequence input, Writer out) throws IOException {
            if (input == null) {
                return;
            }
            int n = input.length();
            for (int i = 0; i < n; i++) {
                char c = input.charAt(i);
                // A lone backslash at the end is written as it is.
                if (c != '\\' || i + 1 >= n) {
                    out.write(c);
                    continue;
                }
                char next = input.charAt(++i);
                switch (next) {
                    case 'b': out.write('\b'); break;
                    case 'f': out.write('\f'); break;
                    case 'n': out.write('\n'); break;
                    case 'r': out.write('\r'); break;
                    case 't': out.write('\t'); break;
                    case 'u':
                        if (i + 4 < n) {
                            out.write((char) Integer.parseInt(input.subSequence(i + 1, i + 5).toString(), 16));
                            i += 4;
                        } else {
                            out.write("\\u");
                        }
                        break;
                    // \" \\ \/ and any other escaped character stand for the character itself.
                    default: out.write(next);
                }
            }
        }
    }
}
