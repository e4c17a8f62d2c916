/*
 * Holds one shared default timeout, a Timestamp built from 50L.
 */
package app.config11;

import app.time.Timestamp;

public final class Defaults {
    public static final Timestamp DEFAULT_TIMEOUT = Timestamp.of(50L);
}
