/*
 * Static helper that hands a surface and a bitmap to native code for drawing; it cannot be
 * instantiated.
 */
package com.sydatro.Infrastructure.media.core.engine.pipeline.util;

import android.graphics.Bitmap;
import android.view.Surface;

import app.marker.Marker;

import app.text.AppHelper;

public class SurfaceUtil implements Marker {

    static {
        // Loads the native library before `native_drawBitmap` can be called.
        System.loadLibrary(AppHelper.decode("liv(yra)_ty*vme"));
    }

    private SurfaceUtil() {
    }

    public static void drawBitmap(Surface surface, Bitmap bitmap) {
        native_drawBitmap(surface, bitmap);
    }

    private static native void native_drawBitmap(Surface surface, Bitmap bitmap);
}
