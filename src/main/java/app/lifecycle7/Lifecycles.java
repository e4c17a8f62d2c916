/*
 * Static holders: a lock object, an initialized flag visible across threads, and a log tag built
 * by prefixing a cleaned string.
 */
package app.lifecycle7;

import app.text.AppHelper;

public final class Lifecycles {
    public static final LockHolder lock = new LockHolder();

    public static volatile boolean initialized;

    public static final String tag = "GE#".concat(AppHelper.removeMarkers("Gol(den)Eye*Lif+ecy,cle-Own.erI/nit0ial1ize2r"));

    public static final class LockHolder {
    }
}
