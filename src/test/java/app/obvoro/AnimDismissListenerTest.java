package app.obvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.ContextThemeWrapper;

import app.ui6.LtrDialog;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An animation dialog set up as RankAnimDialog sets it up (AnimDismissListener on the dialog's
 * AnimEffectView, no loop count given) closes when its SVGA movie has played once. Robolectric
 * cuts an endless animator to two passes, so the endless default shows as one repeat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimDismissListenerTest {

    @Test
    public void dialogClosesWhenTheMovieHasPlayedOnce() throws Exception {
        File movie = File.createTempFile("movie", ".svga");
        movie.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(movie))) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write("{\"movie\":{\"viewBox\":{\"width\":100,\"height\":100},\"fps\":20,\"frames\":4}}"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LtrDialog dialog = new LtrDialog(context, 0);
        AnimEffectView view = new AnimEffectView(context);
        dialog.setContentView(view);
        view.setListener(new AnimDismissListener(dialog));
        final int[] repeats = new int[1];
        view.setListener(new AnimEffectView.PlaybackListener() {
            public void onStart() {}
            public void onRepeat() { repeats[0]++; }
            public void onCancel() {}
            public void onFinished() {}
        });
        dialog.show();
        view.startPlayback(1, "movie", movie.toURI().toString(), false);
        // The movie is read on a download thread and handed to the main thread, which plays it.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        assertFalse(dialog.isShowing());
        assertEquals(0, repeats[0]);
    }
}
