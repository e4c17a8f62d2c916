// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.common.util.media.ImageUtil (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.base.common.storage.StorageType;
import com.netease.nim.base.common.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image helpers for sending pictures: GIF check, scaled copy and thumbnail. */
public final class ImageUtil {
    /** Longest side of a scaled image sent in a message. */
    private static final int MAX_IMAGE_SIDE = 1280;
    /** Longest side of a thumbnail. */
    private static final int MAX_THUMB_SIDE = 350;

    private ImageUtil() {
    }

    /** Whether the file extension names a GIF. */
    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }

    /**
     * A copy of the image scaled down to at most 1280 px on its longest side, written as JPEG (PNG for
     * image/png) in the temporary folder (TYPE_TEMP) and named by the source's MD5; null when it cannot be decoded or written.
     */
    public static File getScaledImageFileWithMD5(File source, String mimeType) {
        if (source == null || !source.isFile()) {
            return null;
        }
        boolean png = "image/png".equalsIgnoreCase(mimeType);
        String md5 = MD5.getStreamMD5(source.getPath());
        if (md5 == null) {
            return null;
        }
        File target = new File(StorageUtil.getWritePath(md5 + (png ? ".png" : ".jpg"), StorageType.TYPE_TEMP));
        return writeScaled(source, target, MAX_IMAGE_SIDE, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)
                ? target : null;
    }

    /** Writes a thumbnail (at most 350 px on its longest side) of the image under the thumbnail folder; null on failure. */
    public static File makeThumbnail(File image) {
        if (image == null || !image.isFile()) {
            return null;
        }
        File target = new File(StorageUtil.getWritePath(image.getName(), StorageType.TYPE_THUMB_IMAGE));
        return writeScaled(image, target, MAX_THUMB_SIDE, Bitmap.CompressFormat.JPEG) ? target : null;
    }

    private static boolean writeScaled(File source, File target, int maxSide, Bitmap.CompressFormat format) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            float scale = maxSide / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(format, 85, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
