package app.videoreport;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;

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
import app.player2.TestClip;
import app.player2.VideoPlayerController;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A host's short video plays in the video feed: VideoFeedActivity, opened with the list and index
 * extras it reads, pages its videos through VideoPagerAdapter; the page (VideoCoverFragment) shows
 * the cover, hands the video's URL (an MP4 the local server serves under /files) to its
 * PlayerManager, whose VideoPlayerController plays it with ExoPlayer in the page's
 * StyledPlayerView; once the player is ready the page takes its cover away.
 * Setup that the skipped start-up steps would do: the cloud config step (BaseActivity reads the
 * config), with the local server as its host, and the HTTP settings (NetworkConfig's defaults)
 * that the page's event reports read and nothing in the tree sets. Host setup: the host has no
 * video decoder, so TestClip registers Robolectric's passthrough codec as the device's H.264
 * decoder; and the app's resources (WebViewResources, made with the Resources constructor whose
 * drawable inflater loads classes through the JVM's system class loader, outside the host's
 * sandbox) cannot inflate the player's spinner drawable, a class-named framework drawable that a
 * device's zygote preloads, so the test inflates it once through the host's own resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class VideoFeedPlayJobTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        TestClip.installAvcDecoder();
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
    public void theFeedPlaysTheVideoAndTakesItsCoverAway() throws Exception {
        LocalServer.putFile("video/clip.mp4", TestClip.mp4(20));
        RecoVideoEntity video = new RecoVideoEntity();
        video.setVideoUrl(LocalServer.baseUrl() + "/files/video/clip.mp4");
        ArrayList<RecoVideoEntity> videos = new ArrayList<>();
        videos.add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity.class);
        intent.putExtra(AppHelper.removeMarkers("vid(eo_)lis*t"), videos);
        intent.putExtra(AppHelper.removeMarkers("vid(eo_)ind*ex"), 0);

        VideoFeedActivity activity = Robolectric.buildActivity(VideoFeedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoCoverFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCoverFragment) {
                page = (VideoCoverFragment) f;
            }
        }
        assertEquals(video.getVideoUrl(), page.videoSource);
        assertEquals(View.VISIBLE, page.coverLayout.getVisibility());

        VideoPlayerController controller = (VideoPlayerController) page.playerHolder.player;
        for (int i = 0; i < 500 && page.coverImage.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertNull(controller.player.getPlayerError());
        assertNotEquals(Player.STATE_IDLE, controller.player.getPlaybackState());
        assertSame(controller.player, page.playerView.getPlayer());
        assertNotEquals(View.VISIBLE, page.coverImage.getVisibility());
        assertNotEquals(View.VISIBLE, page.coverLayout.getVisibility());
    }
}
