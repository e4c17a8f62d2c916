/*
 * Supplies bitmaps to a Lottie animation for each image asset. It either decodes an inline Base64
 * payload carried in the file name or reads the file from app assets under imageFolder. Both paths
 * decode twice: first only the bounds, then the pixels, using a sample size from
 * calculateInSampleSize. The target size is taken from the animation view once that view is laid
 * out. context and imageFolder must be set before asset files can load.
 */
package lottie.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.ImageAssetDelegate;

import kotlin.Pair;

import app.strings.StringUtils2;

import app.text.AppHelper;
import app.util2.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class LottieImageLoader implements ImageAssetDelegate {

    /**
     * System display metrics are read once when the class loads and cap the decoded size even when
     * the requested size is larger.
     */
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    public int reqWidth;
    public int reqHeight;
    public Context context;
    public WeakReference<LottieAnimationView> animationView;
    public String imageFolder;

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset asset) {
        // A zero size means the size is not yet known. It is copied from the view only while the
        // view is alive and laid out, and is then kept for later calls.
        if (this.reqWidth == 0 || this.reqHeight == 0) {
            WeakReference<LottieAnimationView> weakRef = this.animationView;
            if (weakRef != null) {
                LottieAnimationView view = weakRef.get();
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    this.reqWidth = view.getWidth();
                    this.reqHeight = view.getHeight();
                }
            }
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        opts.inJustDecodeBounds = true;
        String filename = asset.getFileName();
        // Two marker checks identify an inline payload, whose data follows the first comma and is
        // decoded in memory.
        if (filename.startsWith(AppHelper.removeMarkers("dat(a:")) && StringUtils2.indexOf(filename, AppHelper.removeMarkers("bas(e64),"), 0, false, 6) > 0) {

            byte[] imgBytes;
            try {
                int commaIndex = StringUtils2.indexOf(filename, ',', 0, false, 6);
                String dataPart = filename.substring(commaIndex + 1);
                imgBytes = Base64.decode(dataPart, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }

            BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, opts);
            // The sample size uses the bounds just read into opts, and turning inJustDecodeBounds
            // off makes the second decode produce pixels.
            opts.inSampleSize = calculateInSampleSize(opts, this.reqWidth, this.reqHeight);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, opts);
        }

        InputStream stream;
        try {
            // This exception is outside the IOException handler, so an unset folder propagates to
            // the caller instead of returning null.
            if (TextUtils.isEmpty(this.imageFolder)) {
                throw new IllegalStateException(AppHelper.removeMarkers("You( mu)st *set+ an, im-age.s f/old0er 1bef2ore3 lo4adi5ng 6an 7ima8ge.9 Se:t i;t w<ith= Lo>tti?eCo@mpoAsitBionC#seDtImEageFsFoGldeHr oIr LJottKieDLrawMablNe#sOetIPmagQesFRoldSer").toString());
            }

            Context ctx = this.context;
            if (ctx == null) {
                return null;
            }

            AssetManager assets = ctx.getAssets();
            if (assets == null) {
                return null;
            }

            // No separator is added between folder and file name, so imageFolder must end with its
            // own separator.
            stream = AppUtils.openAssetStream(assets, this.imageFolder + filename);
            if (stream == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        Bitmap bmp;
        try {
            BitmapFactory.decodeStream(stream, null, opts);
            opts.inSampleSize = calculateInSampleSize(opts, this.reqWidth, this.reqHeight);
            opts.inJustDecodeBounds = false;
            // The bounds decode has read the stream; the pixel decode starts again from its start.
            stream.reset();
            bmp = BitmapFactory.decodeStream(stream, null, opts);
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }

        return bmp == null ? null : bmp;
    }

    // Doubles the sample size until the image fits the requested size and the screen.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        Pair<Integer, Integer> size = new Pair<>(imgHeight, imgWidth);
        int height = size.getFirst();
        int width = size.getSecond();
        int inSampleSize = 1;
        // Non-positive bounds, as after a failed bounds decode, skip both loops and return 1, so
        // the result is always a power of two.
        if (height > 0 && width > 0) {
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                for (int halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
                }
            }
            // This runs even when the image already fits the request: a 4000-pixel-wide image on a
            // 1080-wide screen ends at 4.
            while (height / inSampleSize > screenHeight || width / inSampleSize > screenWidth) {
                inSampleSize *= 2;
            }

            return inSampleSize;
        }
        return 1;
    }


}
