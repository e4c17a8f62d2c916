package modules;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat2.GiftEventController;
import app.dialog.RelationKind;
import app.relationship.InviteDialogFragment;
import app.text.AppHelper;
import start.HiddenNameContext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The relationship invite sheet looks its gift sender up in Koin with itself as the parameter
 * (AppModules): it opens and listens to a GiftEventController on the sheet (the send itself is a
 * form-POST, not served).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class KoinLookupJobTest {

    @Test
    public void theInviteSheetOpensWithItsGiftSender() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InviteDialogFragment.Companion.show(host.getSupportFragmentManager(), RelationKind.Couple, "7", "profile");
        shadowOf(Looper.getMainLooper()).idle();

        InviteDialogFragment sheet = (InviteDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(AppHelper.decode("Rel(ati)ons*hip+Inv,ite-Dia.log"));
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(sheet.getEventBusLazy().isInitialized());
        assertTrue(sheet.getEventBusLazy().getValue() instanceof GiftEventController);
    }
}
