// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.StringUtils), which no registry serves. Written from its
// caller in this tree, picture.crop.CropLauncher, which gives each of several cropped pictures its own name.
package com.luck.picture.lib.tools;

public final class StringUtils {

    private StringUtils() {
    }

    /** The name with the current time stamped in before its extension, so several files from one name differ. */
    public static String rename(String fileName) {
        int dot = fileName.lastIndexOf(".");
        String temp = dot < 0 ? fileName : fileName.substring(0, dot);
        String suffix = dot < 0 ? "" : fileName.substring(dot);
        return temp + "_" + DateUtils.getCreateFileName() + suffix;
    }
}
