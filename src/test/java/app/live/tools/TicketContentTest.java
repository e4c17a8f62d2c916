package app.live.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.TicketInfo;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ticket picker (TicketContent) draws a row per ticket in its FlowRow (TicketListContent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TicketContentTest {
    @Test
    public void ticketsAreDrawn() {
        List<TicketInfo> tickets = Arrays.asList(
                new TicketInfo(1, 0, false, 10, 100, 80, "", false),
                new TicketInfo(2, 0, false, 10, 200, 160, "", false));
        assertTrue(heightOf(tickets) > heightOf(Collections.emptyList()));
    }

    private static int heightOf(List<TicketInfo> tickets) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        view.setContent((composer, changed) -> {
            TicketComposablesKt.TicketContent(false, "10s", tickets, null, (noDeduction, ticket) -> Unit.INSTANCE, composer, 0);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
