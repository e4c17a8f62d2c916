/*
 * Sets the preferred color space on a BitmapFactory.Options, so that later decodes using those
 * options ask for it.
 */
package com.netease.nimlib.notification;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsUtil {

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
