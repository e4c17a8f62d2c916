package app.image.target;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ImageLoader's error paths: a picture that can't load, and a view whose screen is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ImageLoaderTest {

    private static ImageView viewIn(AppCompatActivity activity) {
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(40, 30));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void aPictureThatCannotLoadLeavesThePlaceholder() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView view = viewIn(activity);

        ImageLoader.load(view, new File(activity.getCacheDir(), "missing.png").getAbsolutePath(), R.drawable.jwq);

        Drawable shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = view.getDrawable();
            if (shown != null && shadowOf(shown).getCreatedFromResId() != R.drawable.jwq) {
                shown = null;
            }
        }
        assertEquals(R.drawable.jwq, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nothingLoadsIntoTheViewOfADestroyedScreen() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ImageView view = viewIn(controller.get());
        controller.pause().stop().destroy();

        ImageLoader.load(view, "file:///nothing.png", R.drawable.jwq);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }
}
