package app.ui;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.HiddenNameContext;

import static org.junit.Assert.assertTrue;

/**
 * The picker's keep-at-least dialog (AppUtils.showCountDialog, which VideoPickerFragment and
 * SelectionLimitCheck open) shows the limit and the kind of item in its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CountDialogJobTest {

    @Test
    public void theDialogShowsTheLimitAndTheKind() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUtils.showCountDialog(activity, true, 4, () -> kotlin.Unit.INSTANCE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String kind = activity.getString(R.string.v3k);
        String text = ((TextView) dialog.findViewById(R.id.go6)).getText().toString();
        assertTrue(text, text.contains("4") && text.contains(kind));
    }
}
