/*
 * Holds a shared log tag and a process-wide copy-on-write list of call listeners, which can be
 * iterated while listeners are added or removed.
 */
package app.call5;

import app.audio2.Logs.LogTag;
import app.text.StringDecoder;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallListenerRegistry {
    public static final LogTag callRepo = new LogTag(StringDecoder.removeMarkers("Use(rCa)llR*epo"));
    public static final CopyOnWriteArrayList<CallListener> listeners = new CopyOnWriteArrayList<>();
}
