// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.SdkVersionUtils), which no registry serves. Written from
// the callers in this tree: they ask whether the device runs Android 10 (Q) or later before picking a media path or URI.
package com.luck.picture.lib.tools;

import android.os.Build;

/** Android version checks the picture selector's path handling depends on. */
public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** Whether the device runs Android 10 (Q, API 29) or later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
