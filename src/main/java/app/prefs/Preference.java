/*
 * Base class for typed preferences, holding a listener set and a read with a default.
 */
package app.prefs;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class Preference<T> {
    public final CopyOnWriteArraySet<Listener<T>> listeners = new CopyOnWriteArraySet<>();

    public abstract T convert(T obj);
}
