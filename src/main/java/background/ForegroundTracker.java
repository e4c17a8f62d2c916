package background;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's foreground state, as StaticTask's delayed pause/stop check reads it: the
 * activities that are resumed and started now, whether the pause and stop events were sent, and
 * the dispatchers that send them. Written from that caller.
 */
public final class ForegroundTracker {

    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    /** Activities resumed and not yet paused. */
    public static final Set<Object> resumed = Collections.newSetFromMap(new WeakHashMap<>());

    /** Activities started and not yet stopped. */
    public static final Set<Object> started = Collections.newSetFromMap(new WeakHashMap<>());

    /** Whether the pause event was sent since the last resume; true before any activity shows. */
    public static boolean pauseSent = true;

    /** Whether the stop event was sent since the last start; true before any activity shows. */
    public static boolean stopSent = true;

    /** Sends the process's pause event. */
    public static final EventDispatcher pauseDispatcher = new EventDispatcher();

    /** Sends the process's stop event. */
    public static final EventDispatcher stopDispatcher = new EventDispatcher();

    private ForegroundTracker() {
    }

    /**
     * One event of the process: dispatch runs every listener added to it, in the order added.
     */
    public static final class EventDispatcher {
        private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Runnable listener) {
            listeners.addIfAbsent(listener);
        }

        public void dispatch() {
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }
}
