// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.AttrsUtils), which no registry serves. Written from its
// caller in this tree, picture.crop.CropLauncher, which reads the crop screen's colours and status-bar flag from the
// caller's theme when the selection config sets none.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;

public final class AttrsUtils {

    private AttrsUtils() {
    }

    /** The theme's colour for the attribute; 0 when the theme sets none. */
    public static int getTypeValueColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The theme's flag for the attribute; false when the theme sets none. */
    public static boolean getTypeValueBoolean(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }
}
