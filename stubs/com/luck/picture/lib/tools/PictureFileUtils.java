// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils), which no registry serves. Written from
// its caller in this tree, picture.crop.CropLauncher, which puts the cropped picture into this directory.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** The app's external pictures directory, as PictureSelector keeps its own files there; "" when there is none. */
    public static String getDiskCacheDir(Context ctx) {
        File filesDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return "";
        }
        return filesDir.getPath();
    }
}
