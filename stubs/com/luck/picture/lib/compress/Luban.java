// Stand-in for PictureSelector 2.x's bundled Luban (com.luck.picture.lib.compress.Luban), which no registry serves.
// Written from its one caller in this tree, SwitchTask's compress branch (the body of Luban's launch task), which reads
// the handler it reports to, the index of the item in hand, the media list and runs compress(context, provider).
// compress does the real work as Luban does: it samples the image down by Luban's size rule and writes it as a JPEG.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Luban {

    /** Told of each step: message 1 when an item starts, 0 with the list after the last item, 2 with an error. */
    public final Handler handler;

    /** The media the items stand for, in item order. */
    public final List<LocalMedia> mediaList;

    /** The item in hand; -1 before the first, advanced by each launch task. */
    public int index = -1;

    private final String targetDir;
    private final int compressQuality;

    /**
     * @param targetDir where compressed files go; null means the app's cache directory
     * @param compressQuality JPEG quality, 0 to 100
     */
    public Luban(Handler handler, List<LocalMedia> mediaList, String targetDir, int compressQuality) {
        this.handler = handler;
        this.mediaList = mediaList;
        this.targetDir = targetDir;
        this.compressQuality = compressQuality;
    }

    /** Compresses the provider's image into a new JPEG file and returns that file. */
    public File compress(Context context, InputStreamProvider provider) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = provider.open()) {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            provider.close();
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = provider.open()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            provider.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + provider.getPath());
        }
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (index < 0 ? 0 : index) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** Luban's rule: how far to sample an image of this size down, by its long side and its aspect. */
    private static int sampleSize(int width, int height) {
        int srcWidth = width % 2 == 1 ? width + 1 : width;
        int srcHeight = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        if (longSide <= 0) {
            return 1;
        }
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            } else {
                return Math.max(1, longSide / 1280);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        } else {
            return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
    }
}
