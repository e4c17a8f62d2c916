// Part of the uCrop (com.yalantis.ucrop) stand-in: the Bitmap crop both crop activities run.
// It reads the source image, cuts the largest centred rectangle of the requested aspect ratio,
// scales it down to the requested maximum size and writes it to the destination as JPEG (PNG when
// the destination name ends in .png).
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Cropper {

    private Cropper() {
    }

    static void crop(Context context, Uri source, Uri destination, Bundle options) throws IOException {
        Bitmap input;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            input = BitmapFactory.decodeStream(in);
        }
        if (input == null) {
            throw new IOException("not an image: " + source);
        }
        int width = input.getWidth();
        int height = input.getHeight();
        float ratioX = options.getFloat(n0.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = options.getFloat(n0.EXTRA_ASPECT_RATIO_Y, 0f);
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(input, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        int maxWidth = options.getInt(n0.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = options.getInt(n0.EXTRA_MAX_SIZE_Y, 0);
        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            float scale = Math.min(maxWidth / (float) cropWidth, maxHeight / (float) cropHeight);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        int quality = options.getInt(n0.EXTRA_COMPRESSION_QUALITY, 90);
        String name = destination.getLastPathSegment();
        Bitmap.CompressFormat format = name != null && name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            if (out == null || !cropped.compress(format, quality, out)) {
                throw new IOException("cannot write " + destination);
            }
        }
    }
}
