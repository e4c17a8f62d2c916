// Stand-in for CameraX's ImageSaver (androidx.camera.core.ImageSaver; camera-core is not served here), under the
// name DispatchRunnable kind 1 gives it (CleanupRunnable kind 0 reads its callback): it writes one captured image
// as a JPEG to the file of the picture's OutputOptions, with the rotation as the EXIF orientation, closes the
// image, and tells its callback the outcome on the callback executor.
package app.call.runtime;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ResultDeliveryTask implements Runnable {

    public final ImageProxy image;
    public final SvgaItem.OutputOptions outputOptions;
    public final int rotationDegrees;
    public final Executor callbackExecutor;
    public final CaptureResultCallback callback;

    public ResultDeliveryTask(ImageProxy image, SvgaItem.OutputOptions outputOptions, int rotationDegrees,
            Executor callbackExecutor, CaptureResultCallback callback) {
        this.image = image;
        this.outputOptions = outputOptions;
        this.rotationDegrees = rotationDegrees;
        this.callbackExecutor = callbackExecutor;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = this.outputOptions.file;
        int error = -1;
        String message = null;
        Throwable cause = null;
        try {
            byte[] jpeg = toJpeg(this.image);
            if (jpeg == null) {
                error = CaptureResultCallback.ERROR_UNKNOWN;
                message = "Failed to encode the image to JPEG (format " + this.image.getFormat() + ")";
            } else {
                try (FileOutputStream output = new FileOutputStream(file)) {
                    output.write(jpeg);
                }
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation(this.rotationDegrees)));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            error = CaptureResultCallback.ERROR_FILE_IO;
            message = "Failed to write or close the file";
            cause = e;
        } finally {
            this.image.close();
        }
        if (error < 0) {
            SvgaItem.OutputResults results = new SvgaItem.OutputResults(Uri.fromFile(file));
            this.callbackExecutor.execute(() -> this.callback.onImageSaved(results));
        } else {
            int code = error;
            String text = message;
            Throwable reason = cause;
            this.callbackExecutor.execute(() -> this.callback.onError(code, text, reason));
        }
    }

    /** The image as JPEG bytes: a JPEG image's own bytes, a YUV_420_888 one compressed within its crop; null for other formats. */
    private static byte[] toJpeg(ImageProxy image) {
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            buffer.rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return bytes;
        }
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            int width = image.getWidth();
            int height = image.getHeight();
            YuvImage yuv = new YuvImage(toNv21(image), ImageFormat.NV21, width, height, null);
            Rect crop = image.getCropRect();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (!yuv.compressToJpeg(crop == null ? new Rect(0, 0, width, height) : crop, 100, stream)) {
                return null;
            }
            return stream.toByteArray();
        }
        return null;
    }

    /** The Y plane, then V and U interleaved at half resolution, read through each plane's strides. */
    private static byte[] toNv21(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        byte[] out = new byte[width * height + 2 * (width / 2) * (height / 2)];
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                out[pos++] = v.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                out[pos++] = u.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        return out;
    }

    /** The EXIF orientation for a clockwise rotation in degrees. */
    private static int orientation(int rotationDegrees) {
        switch (rotationDegrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
