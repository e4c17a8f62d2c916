package app.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live value: set at once on the main thread, posted from others; observers without an owner
 * see every value, and non-null observers skip nulls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableLiveDataTest {

    @Test
    public void initialValueIsSetOnlyWhenNotNull() {
        assertEquals("a", new ObservableLiveData<>("a").getValue());
        List<String> seen = new ArrayList<>();
        ObservableLiveData<String> empty = new ObservableLiveData<>(null);
        empty.observe(null, v -> { seen.add(v); return Unit.INSTANCE; });
        assertNull(empty.getValue());
        assertEquals(List.of(), seen);
    }

    @Test
    public void postFromAnotherThreadArrivesWhenTheMainLooperRuns() throws InterruptedException {
        ObservableLiveData<String> data = new ObservableLiveData<>("a");
        Thread worker = new Thread(() -> data.post("b"));
        worker.start();
        worker.join();
        assertEquals("a", data.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", data.getValue());
    }

    @Test
    public void nonNullObserverSkipsNullsWhilePlainObserverSeesThem() {
        ObservableLiveData<String> data = new ObservableLiveData<>("a");
        List<String> nonNull = new ArrayList<>();
        List<String> all = new ArrayList<>();
        data.observeNonNull(null, v -> { nonNull.add(v); return Unit.INSTANCE; });
        data.observe(null, v -> { all.add(v); return Unit.INSTANCE; });
        data.post(null);
        data.post("b");
        assertEquals(List.of("a", "b"), nonNull);
        assertEquals(Arrays.asList("a", null, "b"), all);
    }
}
