package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.dialog.RelationKind;
import app.relationship.InviteDialogFragment;
import app.text.AppHelper;
import app.viewmodel.GiftSender;
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The relationship invite's gift sheet (InviteDialogFragment) asks Koin for its GiftEventSource with
 * itself as parameter (modules.AppModules): it gets GiftEventController and closes on a successful
 * gift. (The send, UserApi.batchGiveGift, reaches no server here: the test hands the sheet's
 * GiftSender the result the send would post.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class GiftSheetJobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGiftSheetClosesOnASuccessfulGift() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String tag = AppHelper.decode("Rel(ati)ons*hip+Inv,ite-Dia.log");
        InviteDialogFragment.Companion.show(activity.getSupportFragmentManager(), RelationKind.Couple, "1002", "profile");
        idle();
        InviteDialogFragment sheet = (InviteDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(sheet.getEventBusLazy().getValue() instanceof GiftEventController);

        GiftResultInfo result = new Gson().fromJson("{}", GiftResultInfo.class);
        result.setSendResult(AppHelper.decode("suc(ces)s"));
        new ViewModelProvider(sheet).get(GiftSender.class).getSendResult().setValue(result);
        idle();

        assertFalse(sheet.isAdded());
    }
}
