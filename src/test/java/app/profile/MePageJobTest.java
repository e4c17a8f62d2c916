package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import app.call3.FollowType;
import app.text.AppHelper;
import app.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "my page shows who is signed in and opens my profile": the main screen's Me tab
 * (MeFragment) shows the nickname of the user the sign-in stored (UserManager.saveUserInfo, read
 * back through SessionHolder.UserManager.currentUserInfo), and a tap on the name
 * (ProfileInfoListener) opens the profile page (UserProfileActivity) of the signed-in uid, marked
 * as opened from the Me page. The fragment is hosted in a plain FragmentActivity, as the main
 * screen hosts it in its pager. The profile page itself shows nothing yet
 * for this uid: it reads UserRepository's memory cache (empty) and then user/home through
 * app.logging.ServiceFactory, which stops at PassThroughInterceptor.java:16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class MePageJobTest {

    @Test
    public void theMePageShowsTheSignedInUserAndOpensTheirProfile() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setNickName("Annabel");
        UserManager.saveUserInfo(user);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Annabel", me.getNameView().getText().toString());

        me.getNameView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the profile page is started", started);
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra(AppHelper.decode("ext(ra_)use*r_i+d")));
        assertEquals(FollowType.MeFrmInfo, started.getSerializableExtra(AppHelper.decode("ext(ra_)ent*ran+ce")));
    }
}
