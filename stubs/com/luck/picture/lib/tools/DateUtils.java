// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.DateUtils), which no registry serves. Written from its
// callers in this tree: picture.crop.CropLauncher names a cropped picture with it, StringUtils.rename stamps a name.
package com.luck.picture.lib.tools;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {

    private static final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault());

    private DateUtils() {
    }

    /** The current time as yyyyMMdd_HHmmssSS, after the given prefix. */
    public static String getCreateFileName(String prefix) {
        long millis = System.currentTimeMillis();
        return prefix + sf.format(millis);
    }

    /** The current time as yyyyMMdd_HHmmssSS. */
    public static String getCreateFileName() {
        long millis = System.currentTimeMillis();
        return sf.format(millis);
    }
}
