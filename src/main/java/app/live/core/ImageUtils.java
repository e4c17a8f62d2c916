package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.audio2.Logger;
import androidx.exifinterface.media.ExifInterface;
import app.format.LogUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class ImageUtils {

    /**
     * Returns the image as base64 JPEG (quality 90, no line breaks), downsampled and rotated per
     * its EXIF orientation. Returns null for a null path or an undecodable file.
     */
    public static String compressToBase64(String filePath) {

        if (filePath == null) {
            return null;
        }

        String base64 = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int height = options.outHeight;
        final int widht = options.outWidth;
        int inSampleSize = 1;

        int requestHeight = 1024;
        int requestWidth = 1024;

        // The sample size doubles only while both half-sides still reach 1024. For 4000×3000 the
        // halves are 2000×1500; at size 2, 1000 is under 1024, so it stops at 2 and decodes
        // 2000×1500.
        if (height > requestHeight ||
                widht > requestWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = widht / 2;
            while((halfHeight / inSampleSize) >= requestHeight
                    && (halfWidth / inSampleSize) >= requestWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath,options);

        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            // EXIF read errors are rethrown unchecked, not turned into null.
            orientation = new ExifInterface(filePath).getAttributeInt(removeMarkers("Ori(ent)ati*on"), 0);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
        ByteArrayOutputStream baos = null;
        try {
            // If rotation runs out of memory the bitmap is null, nothing is compressed, and zero
            // bytes are encoded.
            bitmap = rotateBitmap(bitmap,orientation);
            baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,baos);
            }
            baos.flush();
            baos.close();
            base64 = Base64.encodeToString(baos.toByteArray(),Base64.NO_WRAP);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the second close here is harmless.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }


        }
        return base64;

    }

    /**
     * Hex digest of the file's bytes, two lowercase digits per byte. Returns null when the path is
     * not a regular file or reading fails.
     */
    public static String computeFileMd5 (String filePath) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            // a null path leaves file unset
        }
        if (file == null) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            digest = MessageDigest.getInstance(removeMarkers("MD5"));
            in = new FileInputStream(file);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        try {
            while ((len = in.read(buffer,0,1024)) != -1) {
                digest.update(buffer,0,len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                in.close();
            } catch (IOException ignored) {
            }
            return null;
        }

        byte[] bytes = digest.digest();
        StringBuilder s = new StringBuilder(removeMarkers(""));
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String str;
        for (byte b : bytes) {
            // Single-digit values get a leading zero, e.g. 0x0A becomes "0a".
            str = Integer.toHexString(b & 0xFF);
            if (str.length() < 2) {
                s.append(0);
            }
            s.append(str);
        }

        return s.toString();
    }

    /**
     * EXIF orientations 2–8 map to a flip and/or a rotation; any other value returns the input
     * unchanged. On success the input bitmap is recycled. On OutOfMemoryError the result is null
     * and the input is kept.
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientation) {
        final String tag = removeMarkers("dq-(upl)oad");
        Matrix matrix = new Matrix();
        LogUtils.logToSink("ori(ent)ati*on=", new StringBuilder(), orientation, Logger.INSTANCE, tag);
        switch (orientation) {
            case 2:
                matrix.setScale(-1,1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                matrix.postScale(-1,1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1,1);
                break;
            case 6:
                matrix.postRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1,1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                return bm;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(bm,0,0,bm.getWidth(),
                    bm.getHeight(),matrix,true);
            bm.recycle();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
