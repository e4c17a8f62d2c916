package app.network2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Network availability and loss reach every listener, except the very first event after
 * registering (the system's report of the current state), whichever kind it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeCallbackTest {

    private static final class Recorder implements NetworkListener {
        final List<String> events;
        final String name;

        Recorder(String name, List<String> events) {
            this.name = name;
            this.events = events;
        }

        @Override public void onAvailable() { events.add(name + ":available"); }
        @Override public void onChanged() { events.add(name + ":changed"); }
        @Override public void onLost() { events.add(name + ":lost"); }
    }

    @Test
    public void firstEventOfEitherKindIsSkippedThenAllListenersHearTheRest() {
        List<String> events = new ArrayList<>();
        NetworkChangeCallback callback = new NetworkChangeCallback();
        callback.listeners.add(new Recorder("a", events));
        callback.listeners.add(new Recorder("b", events));

        callback.onLost(null);
        callback.onAvailable(null);
        callback.onLosing(null, 0);
        callback.onUnavailable();
        callback.onLost(null);
        callback.onAvailable(null);

        assertEquals(List.of("a:available", "b:available", "a:lost", "b:lost", "a:available", "b:available"), events);
    }
}
