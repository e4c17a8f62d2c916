package app.events6;

/**
 * EventFlow subtype. The int argument goes straight to the superclass.
 */
public final class SharedEventFlow<Event> extends EventFlow<Event> {
    public SharedEventFlow(int value) {
        super(value);
    }
}
