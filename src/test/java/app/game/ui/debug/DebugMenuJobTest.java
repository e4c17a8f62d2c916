package app.game.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import app.call3.FollowType;
import app.text.AppHelper;
import app.user.UserManager;
import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer menu (DebugMenuFragment, opened by a long press on the about page's title): its
 * "User Page" row opens the profile of the uid typed into the row (ChatClickHandler kind 0,
 * action 5, through the app joint LiveRoomController), for a signed-in user. Setup the skipped
 * start-up would do: the cloud config start (ConfigInitTask) and the signed-in user as the
 * sign-in stores it (UserManager.saveUserInfo). The framework spinner is inflated once through the
 * host's resources first (see app.videoreport.VideoFeedPlayJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class DebugMenuJobTest {

    @Before
    public void startUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        new ProgressBar(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theUserPageRowOpensTheTypedUsersProfile() {
        UserInfo me = new UserInfo();
        me.setUid("1001");
        me.setToken("token-1001");
        UserManager.saveUserInfo(me);

        AboutFragment about = Robolectric.buildActivity(AboutFragment.class).setup().get();
        about.findViewById(R.id.gg3).performLongClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugMenuFragment.class.getName(), open.getComponent().getClassName());

        DebugMenuFragment menu = Robolectric.buildActivity(DebugMenuFragment.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = menu.findViewById(R.id.oxs);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        int userPage = -1;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            if (menu.getMenuItems().get(i).actionType == 5) userPage = i;
        }
        View row = list.findViewHolderForAdapterPosition(userPage).itemView;
        ((EditText) row.findViewById(R.id.n7b)).setText("100023");
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull("the profile page is started", started);
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100023", started.getStringExtra(AppHelper.decode("ext(ra_)use*r_i+d")));
        assertEquals(FollowType.Debug, started.getSerializableExtra(AppHelper.decode("ext(ra_)ent*ran+ce")));
    }
}
