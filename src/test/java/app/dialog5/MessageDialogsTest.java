package app.dialog5;

import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui6.LtrDialog;
import kotlin.Unit;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MessageDialogs' branches: a finishing screen, and the HTML message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MessageDialogsTest {

    @Test
    public void aFinishingScreenGetsTheDialogUnshown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.finish();

        LtrDialog dialog = MessageDialogs.showMessageDialog(activity, "Title", "Text", () -> Unit.INSTANCE);

        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHtmlMessageIsShownAsStyledText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        LtrDialog dialog = MessageDialogs.showMessageHtmlDialog(activity, null, "Pay <b>100</b> coins", () -> Unit.INSTANCE);

        TextView message = dialog.findViewById(R.id.g4l);
        assertEquals("Pay 100 coins", message.getText().toString());
        assertTrue(message.getText() instanceof Spanned);
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.getText().length(), Object.class).length);
    }
}
