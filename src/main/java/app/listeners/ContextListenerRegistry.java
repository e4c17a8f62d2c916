/*
 * Holds a volatile Context and a copy-on-write set of listeners, with no methods.
 */
package app.listeners;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    public volatile Context context;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
