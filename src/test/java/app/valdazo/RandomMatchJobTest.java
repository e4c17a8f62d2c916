package app.valdazo;

import android.os.Looper;


import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.UserInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.game.ui.MatchCallActivity;
import java.time.Duration;
import app.user.UserManager;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "random match", the part that runs under the rules: MatchCallActivity adds MatchCallFragment
 * and shows it after 50 ms (DelayedFragmentAction). The match itself (AnchorLoadCoroutine ->
 * app.home.AnchorLoadJob) stops before any request at ServiceFactory.getService: its
 * PassThroughInterceptor (app/logging/PassThroughInterceptor.java:16) calls Charset.forName on the
 * hidden "UTF(-8" (AnchorLoadJob.java:59); a fake-call match goes on through CallManager.startCall,
 * which FakeCallJobTest drives.
 * Set up as the start-up would (the start-up stops before them): the cloud config init
 * (DatingApplication's ConfigInitTask), the network info and the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class RandomMatchJobTest {

    @Before
    public void setUp() {
        DatingApplication application = (DatingApplication) RuntimeEnvironment.getApplication();
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
    }

    /** The random-match screen opens and, 50 ms later, shows its match overlay (the search runs from there). */
    @Test
    public void theRandomMatchScreenOpensAndShowsTheMatchOverlay() {
        MatchCallActivity page = Robolectric.buildActivity(MatchCallActivity.class).setup().get();
        MatchCallFragment.isShowing = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof MatchCallFragment);
        assertTrue(MatchCallFragment.isShowing);
    }
}
