package app.flow;

/**
 * Adds nothing to EventFlow; the int goes straight to its constructor.
 */
public final class BufferedFlow<Event> extends EventFlow<Event> {
    public BufferedFlow(int i) {
        super(i);
    }
}
