package app.call.activity;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.decoration.SpecieSettleScene;
import app.live.call.LiveCallActivity;
import app.text.AppHelper;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-back prompt closes the call-end screen: CallBackActivity, started as CallBackLauncher
 * starts it (the command and its scene as extras), posts the call-back page event on which
 * LiveCallActivity finishes. Setup as LiveCallActivityTest. The prompt stops right after the post, at
 * its ringer (README, Calls), so it is only created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallBackPageJobTest {

    @Before
    public void start() throws Exception {
        SkippedStartup.networkSettings();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theCallBackPromptClosesTheCallEndScreen() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCallActivity.Launcher.start(room, SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL, "C1", "test");
        Intent started = shadowOf(room).getNextStartedActivity();
        LiveCallActivity endScreen = Robolectric.buildActivity(LiveCallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(endScreen.isFinishing());

        CallBackCmd cmd = new CallBackCmd("100041", "t", "m", 10, "", "Ann", "s", "1", "2", "22", "US", "", "", "1");
        Intent prompt = new Intent(room, CallBackActivity.class);
        prompt.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_C,MD"), cmd);
        prompt.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_S,CEN-E"), cmd.getScene());
        try {
            Robolectric.buildActivity(CallBackActivity.class, prompt).create();
        } catch (NullPointerException ringerStops) {
            // The prompt's ringer asks for the audio service by a hidden name (RingerPlayer.java:29),
            // after the event is posted; the prompt itself does not run further here.
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(endScreen.isFinishing());
    }
}
