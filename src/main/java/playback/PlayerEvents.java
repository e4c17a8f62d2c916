package playback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.MediaEvent;

/**
 * A player's media events and their listeners. Written from its one caller, the default branch of
 * app.dispatch.DispatchTaskRunnable, which hands one event to each listener of a Dispatcher in list
 * order.
 */
public final class PlayerEvents {
    private PlayerEvents() {
    }

    /** Hears the media events of a player. */
    public interface Listener {
        void onMediaEvent(MediaEvent event);
    }

    /** The listeners of one player, in the order they were added. */
    public static final class Dispatcher {
        public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    }
}
