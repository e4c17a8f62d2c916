package app.audio2;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Click throttling behaves as its callers rely on: a view given its click handler through
 * ClickListeners.setOnClick (as the splash's skip button and most screens do) runs it on the first
 * tap, ignores a second tap within the 800 ms window, and runs it again once the window has
 * passed. The window is one for all throttled views. app.audio2 is instrumented so that its clock
 * (System.currentTimeMillis) is the looper's clock, which the test moves on without sleeping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class, instrumentedPackages = "app.audio2")
public class ClickThrottleJobTest {

    @Test
    public void aSecondTapWithinTheWindowIsIgnored() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View skip = new View(activity);
        View other = new View(activity);
        AtomicInteger skips = new AtomicInteger();
        AtomicInteger others = new AtomicInteger();
        ClickListeners.setOnClick(skip, v -> { skips.incrementAndGet(); return Unit.INSTANCE; });
        ClickListeners.setOnClick(other, v -> { others.incrementAndGet(); return Unit.INSTANCE; });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        skip.performClick();
        skip.performClick();
        assertEquals(1, skips.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        other.performClick();
        assertEquals(0, others.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        skip.performClick();
        assertEquals(2, skips.get());
    }
}
