package app.player2;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.player.PlayerManager;
import app.text.AppHelper;
import localserver.LocalServer;
import start.LocalBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video once played plays again from the disk cache after its server has gone: PlayerManager
 * (as VideoCoverFragment sets it up: init, view, listener, startPlay) plays an MP4 the local server
 * serves through VideoPlayerController's ExoPlayer and CachedDataSourceFactory, which stores it in
 * the shared SimpleCache; with the server stopped, a new player of the same URL reads it from
 * there and plays it to its end.
 * Setup: the host has no video decoder, so TestClip registers Robolectric's passthrough codec
 * as the device's H.264 decoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class VideoCacheJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** Plays url as VideoCoverFragment does and returns the states its listener hears. */
    private static List<String> play(StyledPlayerView view, String url) throws InterruptedException {
        List<String> states = new ArrayList<>();
        PlayerManager manager = new PlayerManager();
        manager.init();
        manager.playerView = view;
        manager.player.bindView(view);
        manager.player.addListener(new PlayerListener() {
            public void onError(Exception e) {
                states.add("error " + e);
            }

            public void onSourceChanged(String state) {
                states.add(state);
            }

            public void onIsPlayingChanged(boolean playing) {
            }

            public void onPositionChanged(long position, long duration) {
            }

            public void onRenderedFirstFrame() {
            }
        });
        manager.startPlay(url);
        VideoPlayerController controller = (VideoPlayerController) manager.player;
        for (int i = 0; i < 1000 && controller.player.getPlaybackState() != Player.STATE_ENDED
                && controller.player.getPlayerError() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.player.getPlayerError());
        assertEquals(2000, controller.player.getDuration());
        manager.release();
        return states;
    }

    @Test
    public void aPlayedVideoPlaysAgainFromTheCacheWithTheServerGone() throws Exception {
        LocalBackend.start();
        TestClip.installAvcDecoder();
        byte[] clip = TestClip.mp4(20);
        LocalServer.putFile("video/clip.mp4", clip);
        String url = LocalServer.baseUrl() + "/files/video/clip.mp4";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StyledPlayerView view = new StyledPlayerView(activity);
        activity.setContentView(view);

        List<String> first = play(view, url);
        assertTrue(first.toString(), first.contains(AppHelper.removeMarkers("STA(TE_)REA*DY")));
        assertEquals(clip.length, CachedDataSourceFactory.sharedCache.getCachedBytes(url, 0, clip.length));

        LocalServer.stop();
        List<String> again = play(view, url);
        assertTrue(again.toString(), again.contains(AppHelper.removeMarkers("STA(TE_)REA*DY")));
        assertTrue(again.toString(), again.contains(AppHelper.removeMarkers("STA(TE_)END*ED")));
    }

    @Test
    public void twoSourcesOfOneFactoryEachReadTheirOwnFile() throws Exception {
        LocalBackend.start();
        byte[] one = TestClip.mp4(10);
        byte[] two = TestClip.mp4(30);
        LocalServer.putFile("video/one.mp4", one);
        LocalServer.putFile("video/two.mp4", two);
        CachedDataSourceFactory factory = new CachedDataSourceFactory(RuntimeEnvironment.getApplication());
        DataSource a = factory.createDataSource();
        DataSource b = factory.createDataSource();

        a.open(new DataSpec(Uri.parse(LocalServer.baseUrl() + "/files/video/one.mp4")));
        b.open(new DataSpec(Uri.parse(LocalServer.baseUrl() + "/files/video/two.mp4")));
        byte[] read = DataSourceUtil.readToEnd(a);
        a.close();
        b.close();
        assertArrayEquals(one, read);
    }
}
