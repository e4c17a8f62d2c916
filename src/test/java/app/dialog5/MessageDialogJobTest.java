package app.dialog5;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.audio2.ToastUtils;
import app.ui6.LtrDialog;
import kotlin.Unit;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common dialogs and toasts show what their callers pass and call back on each button:
 * MessageDialogs.showMessageDialog with the defaults its callers use (title, message, confirm
 * callback; a cancel button; the shared confirm text), and ToastUtils' toasts, posted to the main
 * thread with the application context that DatingApplication.onCreate stores in CoreContext.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MessageDialogJobTest {

    @Test
    public void theMessageDialogShowsItsTextsAndCallsBackOnEachButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();

        LtrDialog dialog = MessageDialogs.showMessageDialog(activity, "Delete chat", "All messages go.",
                () -> { confirmed.incrementAndGet(); return Unit.INSTANCE; });

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("Delete chat", ((TextView) dialog.findViewById(R.id.go8)).getText().toString());
        assertEquals("All messages go.", ((TextView) dialog.findViewById(R.id.g4l)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tvConfirm);
        assertEquals(activity.getString(R.string.ivw), confirm.getText().toString());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());

        Dialog second = MessageDialogs.showMessageDialog(activity, "Leave", null,
                () -> { confirmed.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(View.GONE, second.findViewById(R.id.g4l).getVisibility());
        second.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals(1, confirmed.get());
    }

    @Test
    public void toastsShowTheCallersTextAndSkipABlankOne() {
        ToastUtils.showShortToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ToastUtils.showShortToast("   ");
        ToastUtils.showLongToast(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
