package app.lifecycle7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The wrapper turns a source's state around: active reads as inactive, and callbacks are swapped. */
public class ObserverRegistryWrapperTest {

    private static final class Source implements Observable2 {
        final List<LifecycleObserver> observers = new ArrayList<>();
        boolean active;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public boolean isActive() {
            return active;
        }
    }

    @Test
    public void stateAndCallbacksAreInvertedAndRemovalFindsTheRegisteredWrapper() {
        Source source = new Source();
        ObserverRegistryWrapper wrapper = new ObserverRegistryWrapper(source);
        List<String> calls = new ArrayList<>();
        LifecycleObserver observer = new LifecycleObserver() {
            @Override
            public void onActive() {
                calls.add("active");
            }

            @Override
            public void onInactive() {
                calls.add("inactive");
            }
        };

        source.active = true;
        assertFalse(wrapper.isActive());
        source.active = false;
        assertTrue(wrapper.isActive());

        wrapper.addObserver(observer);
        source.observers.get(0).onActive();
        source.observers.get(0).onInactive();
        assertEquals(List.of("inactive", "active"), calls);

        wrapper.removeObserver(observer);
        assertTrue(source.observers.isEmpty());
    }
}
