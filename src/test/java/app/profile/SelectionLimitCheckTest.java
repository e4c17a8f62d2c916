package app.profile;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ProgressBar;

import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An interviewee's picture deletion on the edit-profile page (RealNameVerifyActivity's
 * ProfileFragment, opened as in ProfileEditJobTest): only the approved pictures in the selection
 * count against the least number of approved pictures the deletion must leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SelectionLimitCheckTest {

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

    private static ContentData picture(String id, String reviewStatus, boolean selected) {
        ContentData item = new ContentData();
        item.setItemId(id);
        item.setReviewStatus(reviewStatus);
        item.setSelect(selected);
        return item;
    }

    @Test
    public void aSelectionWithNoApprovedPictureDeletesWithoutTheLimitDialog() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setUtype("int(erv)iew*ee");
        UserManager.saveUserInfo(user);

        ActivityController<RealNameVerifyActivity> controller = Robolectric.buildActivity(RealNameVerifyActivity.class);
        controller.create();
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProfileFragment profile = (ProfileFragment) controller.get().getSupportFragmentManager().findFragmentByTag("edi(tTa)g");

        // Exactly the least number of approved pictures, and one picture under review selected.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < profile.getConfigLimit(); i++) {
            items.add(picture("p" + i, "1", false));
        }
        items.add(picture("r1", "0", true));
        profile.getContentAdapter().setNewData(items);
        List<String> selected = new ArrayList<>();
        selected.add("r1");

        Dialog before = ShadowDialog.getLatestDialog();
        new SelectionLimitCheck(profile, selected, new ArrayList<>(selected)).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
