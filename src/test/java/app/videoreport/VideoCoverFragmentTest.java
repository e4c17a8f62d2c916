package app.videoreport;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import app.game.ui.video.VideoFeedActivity;
import app.player.PlayerManager;
import app.player2.VideoPlayerController;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed page's error path (VideoCoverFragment's player listener): a video its server does not
 * have (the local server answers 404) keeps the page's cover up, and the page gets a fresh
 * player for its view. Setup as in VideoFeedPlayJobTest: the cloud config step, the HTTP
 * settings, and the spinner drawable a device's zygote preloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class VideoCoverFragmentTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        // The framework's spinner drawable (progress_medium_material, one of the framework's
        // preloaded_drawables) inflated once, through the host's own resources, as a device's
        // zygote preloads it.
        new ProgressBar(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void aVideoTheServerLacksKeepsTheCoverAndGetsAFreshPlayer() throws Exception {
        RecoVideoEntity video = new RecoVideoEntity();
        video.setVideoUrl(LocalServer.baseUrl() + "/files/video/gone.mp4");
        ArrayList<RecoVideoEntity> videos = new ArrayList<>();
        videos.add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity.class);
        intent.putExtra(AppHelper.removeMarkers("vid(eo_)lis*t"), videos);

        VideoFeedActivity activity = Robolectric.buildActivity(VideoFeedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoCoverFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCoverFragment) {
                page = (VideoCoverFragment) f;
            }
        }
        PlayerManager first = page.playerHolder;
        for (int i = 0; i < 500 && page.playerHolder == first; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }

        assertNotSame(first, page.playerHolder);
        assertTrue(page.buffering);
        assertEquals(View.VISIBLE, page.coverImage.getVisibility());
        assertEquals(View.VISIBLE, page.coverLayout.getVisibility());
        assertSame(page.playerListener, page.playerHolder.playerListener);
        assertSame(page.playerView, ((VideoPlayerController) page.playerHolder.player).getPlayerView());
    }
}
