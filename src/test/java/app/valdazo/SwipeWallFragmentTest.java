package app.valdazo;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedList;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match wall: a batch that leaves it with no cards shows the empty image and hides the match
 * buttons. The wall's own fetch, unsigned on the local server, brings no cards either.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SwipeWallFragmentTest {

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
    public void anEmptyBatchShowsTheEmptyImageAndHidesTheButtons() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwipeWallFragment wall = new SwipeWallFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        wall.getWallViewModel().liveData.setValue(new LinkedList<>());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, wall.getEmptyImage().getVisibility());
        assertEquals(View.GONE, wall.getLlButtonsMatch().getVisibility());
    }
}
