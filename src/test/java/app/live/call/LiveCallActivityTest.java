package app.live.call;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import localserver.LocalServer;
import start.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chatroom.ui.SettleFragment;
import app.decoration.SpecieSettleScene;
import app.eventbus.EventBus;
import app.model4.EmptyHolder;
import app.text.StringDecoder;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-end screen of a call from a live room: LiveCallActivity.Launcher starts it (as the room's
 * call status handlers do) with the settle scene and channel, and it hosts the SettleFragment with
 * them; Back does not close it, the anchor-connected event does.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init (ConfigInitTask, as DatingApplication builds its options). The settle data itself comes over the RPC gateway, which is not initialised here
 * ("RayNet was not initialized"), so the test does not look at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveCallActivityTest {

    @Before
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theCallEndScreenHostsTheSettlementAndClosesOnTheAnchorConnectedEvent() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCallActivity.Launcher.start(room, SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM, "C1", "test");
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveCallActivity.class.getName(), started.getComponent().getClassName());

        LiveCallActivity screen = Robolectric.buildActivity(LiveCallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM, screen.sceneType);
        Fragment settle = screen.getSupportFragmentManager().findFragmentByTag(SettleFragment.class.getSimpleName());
        Bundle args = settle.getArguments();
        assertEquals(SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM, args.getSerializable(StringDecoder.decode("set(tle)_sc*ene")));
        assertEquals("C1", args.getString(StringDecoder.decode("cha(nne)l_i*d")));

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        EventBus.post(new EmptyHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
