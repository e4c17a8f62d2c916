package app.image.target;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images load into views through the project's loader (the loader is
 * app.image.target.ImageLoader, which 226 files import): ImageLoader.load puts the picture at a
 * local path into the ImageView through Glide. The picture is a file the test writes, so no
 * network is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ImageLoadJobTest {

    @Test
    public void aPictureLoadsIntoTheView() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(40, 30));
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageLoader.load(view, file.getAbsolutePath(), null);

        Drawable shown = null;
        for (int i = 0; i < 200 && !(shown instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = view.getDrawable();
        }
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) shown).getBitmap();
        assertEquals(40, loaded.getWidth());
        assertEquals(30, loaded.getHeight());
    }
}
