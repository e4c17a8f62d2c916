package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.call3.FollowType;
import app.game.ui.SplashActivity;
import app.live3.LiveRoomInfo2;
import app.text.AppHelper;
import app.user.UserRepository;

/**
 * The rules of NavigationBridge that the room jobs rest on: a profile is refused for a user the
 * cache knows as deleted; leaving the player with no main screen open goes back to the splash;
 * a room link that does not name the live room route opens nothing, nor does a missing link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class NavigationBridgeTest {

    @Test
    public void aDeletedUsersProfileIsRefusedWithAToast() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfo gone = new UserInfo();
        gone.setUid("100031");
        gone.setStatus("deleted");
        UserRepository.INSTANCE.getUserCache().put("100031", gone);

        new NavigationBridge().showGiftSheet(room, "100031", FollowType.LiveRoomAvatar, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("no profile screen for a deleted user", shadowOf(room).getNextStartedActivity());
        assertNotNull("the user is told", ShadowToast.getLatestToast());
    }

    @Test
    public void pausingWithNoMainScreenGoesBackToTheSplash() {
        Application app = RuntimeEnvironment.getApplication();

        new NavigationBridge().pausePlayer();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(-1, started.getIntExtra(AppHelper.removeMarkers("del(ete)_re*gre+t_p,eri-od"), 0));
    }

    @Test
    public void aLinkThatIsNotTheLiveRoomRouteOpensNothing() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationBridge bridge = new NavigationBridge();

        bridge.showGiftPanel(page, "", new LiveRoomInfo2());
        bridge.showGiftPanel(page, "vibe://app/profile?uid=100031", new LiveRoomInfo2());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A guide or banner whose link the server left out (null) opens nothing and does not throw. */
    @Test
    public void aMissingLinkOpensNothing() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new NavigationBridge().openProfile(page, null);

        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
