package app.strings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset text such as UUID strings is built with (US-ASCII).
 */
public final class Encodings {
    private Encodings() {
    }

    public static final Charset charset = StandardCharsets.US_ASCII;
}
