package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The gift panel's debounced tap runs its action with the view made unclickable, and frees the view 600 ms later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackClickListenerTest {

    @Test
    public void tapRunsTheActionWhileDisabledAndReenablesAfter600Ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout view = new ConstraintLayout(activity);
        activity.setContentView(view);
        List<Boolean> clickableDuringAction = new ArrayList<>();
        view.setOnClickListener(new CallbackClickListener(view, () -> {
            clickableDuringAction.add(view.isClickable());
            return Unit.INSTANCE;
        }));

        assertTrue(view.performClick());
        assertEquals(List.of(false), clickableDuringAction);
        assertFalse(view.isClickable());

        ShadowLooper.idleMainLooper(599L, TimeUnit.MILLISECONDS);
        assertFalse(view.isClickable());
        ShadowLooper.idleMainLooper(1L, TimeUnit.MILLISECONDS);
        assertTrue(view.isClickable());
        assertEquals(1, clickableDuringAction.size());
    }
}
