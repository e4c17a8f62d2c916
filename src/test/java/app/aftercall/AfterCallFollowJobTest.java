package app.aftercall;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "after a call: follow", the part that runs under the rules: the after-call follow notice
 * (NotifyAfterCallAction, which reaches PaySignInFragment over the socket) shows
 * AfterCallFollowDialog through its Launcher as PaySignInFragment does; the dialog names the host
 * of the notice, a later notice while it is up adds no second dialog, and its close button dismisses it. The
 * follow itself (FollowTargetCoroutine -> FollowUserAction -> AccountApi.followUser) stops before
 * any request at ServiceFactory.getService: PassThroughInterceptor's constructor
 * (app/logging/PassThroughInterceptor.java:16) calls Charset.forName on the hidden "UTF(-8", so it
 * is not asserted here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class AfterCallFollowJobTest {

    @Test
    public void theAfterCallFollowDialogNamesTheHostAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AfterCallActionFollowData data = new AfterCallActionFollowData("100002", "Lucia", "", "", 100009L, false);

        AfterCallFollowDialog.Launcher.show(activity, data);
        shadowOf(Looper.getMainLooper()).idle();
        AfterCallFollowDialog.Launcher.show(activity, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        AfterCallFollowDialog dialog = (AfterCallFollowDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.descriptionText.getText().toString().contains("Lucia"));
        assertEquals("100002", dialog.getFollowData().getAnchorUid());

        dialog.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
