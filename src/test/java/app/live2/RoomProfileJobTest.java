package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import analytics.DeviceUtils;
import app.call3.FollowType;
import app.text.AppHelper;
import start.JobSetup;

/**
 * Job "a user's profile from a live room": a tap on a room member (LiveRoomFragment's event 4110,
 * the intimacy entry, the member list) calls DeviceUtils.startRequest with the uid and where it came
 * from; UserGateCheck checks the user (none is cached here, so every check passes) and ServiceStarter
 * asks the registry for app.live3.LiveRoomController, now NavigationBridge, whose showGiftSheet starts
 * UserProfileActivity with the uid and the entrance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class RoomProfileJobTest {

    @Test
    public void aRoomMemberTapOpensTheirProfile() throws InterruptedException {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DeviceUtils.startRequest(room, "100023", FollowType.LiveRoomAvatar, null, null, null);
        // The gate check reads the user table off the main thread before it starts the page.
        Intent started = JobSetup.awaitStartedActivity(room);
        assertNotNull("the profile screen is started", started);
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100023", started.getStringExtra(AppHelper.decode("ext(ra_)use*r_i+d")));
        assertEquals(FollowType.LiveRoomAvatar, started.getSerializableExtra(AppHelper.decode("ext(ra_)ent*ran+ce")));
    }
}
