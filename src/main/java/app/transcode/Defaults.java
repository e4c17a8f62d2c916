/*
 * Holds DEFAULT_FLAGS, a constant set to zero in the static initializer.
 */
package app.transcode;

import android.util.ArrayMap;

public final class Defaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new ArrayMap<>();
    }
}
