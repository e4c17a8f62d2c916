/*
 * Wraps a 16-bit status code in an immutable value. Zero, as in ZERO, means success, while the
 * constants in the sibling interfaces use negative codes. toString turns the code into text
 * through GlideOptionsFactory.appendDecoded on a fresh StringBuilder.
 */
package app.status;

import app.marker.Marker;

import app.core.GlideOptionsFactory;

public final class ResultCode implements Marker {
    public static final ResultCode ZERO = new ResultCode((short) 0, false);

    public final short code;

    public ResultCode(short s, boolean init) {
        this.code = s;
    }

    /**
     * Only an exact zero counts as success, so every negative constant, such as -1 or -10001,
     * reports false.
     */
    public final boolean isSuccess() {
        return this.code == 0;
    }

    @Override
    public final String toString() {
        return GlideOptionsFactory.appendDecoded(new StringBuilder(), this.code, "");
    }
}
