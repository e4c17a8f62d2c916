package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import app.audio2.PageId;
import app.call3.FollowType;
import app.lobby.MainTabsComponent;
import app.main.MainActivity;
import app.text.AppHelper;
import app.user.UserManager;
import localserver.LocalServer;
import start.JobSetup;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job "my page shows who is signed in and opens my profile": the main screen is opened as in
 * MainTabsJobTest and its Me tab selected. The tab's page (WallFactory) is the tab host for the
 * key "fro(m_m)e", which adds MeFragment; it shows the nickname of the user the sign-in stored
 * (UserManager.saveUserInfo, read back through SessionHolder.UserManager.currentUserInfo), and a
 * tap on the name (ProfileInfoListener) opens the profile page (UserProfileActivity) of the
 * signed-in uid, marked as opened from the Me page. The profile page itself shows nothing yet
 * for this uid: it reads UserRepository's memory cache (empty), the user table, and then user/home through
 * app.logging.ServiceFactory, which stops at PassThroughInterceptor.java:16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class MePageJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void theMeTabShowsTheSignedInUserAndOpensTheirProfile() throws InterruptedException {
        SkippedStartup.cloudConfig();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setNickName("Annabel");
        UserManager.saveUserInfo(user);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int meTab = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Me);
        activity.tabLayout.getTabAt(meTab).select();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getAdapter().getItemId(meTab));
        MeFragment me = (MeFragment) page.getChildFragmentManager().findFragmentByTag(AppHelper.decode("fro(m_m)e"));
        assertEquals("Annabel", me.getNameView().getText().toString());

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the main screen started on opening is not part of this job
        }
        me.getNameView().performClick();
        // The gate check reads the user table off the main thread before it starts the page.
        Intent started = JobSetup.awaitStartedActivity(activity);
        assertNotNull("the profile page is started", started);
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra(AppHelper.decode("ext(ra_)use*r_i+d")));
        assertEquals(FollowType.MeFrmInfo, started.getSerializableExtra(AppHelper.decode("ext(ra_)ent*ran+ce")));
    }
}
