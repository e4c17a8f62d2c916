/*
 * A static initializer records the lowercased Build.BRAND. It then reads a display id property:
 * below Android O it first loads a properties file from the system root directory, and if that
 * lacks the key it calls a static get method found by reflection. Read and reflection errors are
 * logged and swallowed. The manufacturer check compares the lowercased Build.MANUFACTURER with a
 * fixed string.
 */
package app.device;

import android.os.Build;
import android.os.Environment;

import app.log3.IntConstants;
import app.log3.Logger;
import app.text.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

// 设备信息 静态容器类
public final class DeviceInfo2 {
    public static final String brand;

    static {
        AppHelper.removeMarkers("m9");
        AppHelper.removeMarkers("M9");
        AppHelper.removeMarkers("mx");
        AppHelper.removeMarkers("MX");
        // toLowerCase here uses the default locale.
        brand = Build.BRAND.toLowerCase();
        // java 中 properties 是一个 k-v 字符串 容器 类
        Properties properties = new Properties();
        // On O and later the file is never read, so properties stays empty and the lookup always
        // falls through to reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), AppHelper.removeMarkers("bui(ld.)pro*p")));
                properties.load(fileInputStream);
            } catch (Exception e) {
                int ignored = IntConstants.ZERO;
                Logger.LoggerFactory.getLogger().d(AppHelper.removeMarkers("QMU(IDe)vic*eHe+lpe,r"), AppHelper.removeMarkers("rea(d f)ile* er+ror"));
            } finally {
                // The stream is closed in finally, whether loading succeeded or not.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            Class<?> cls = Class.forName(AppHelper.removeMarkers("and(roi)d.o*s.S+yst,emP-rop.ert/ies"));
            Method method = cls.getDeclaredMethod(AppHelper.removeMarkers("get"), String.class);
            String key = AppHelper.removeMarkers("ro.(bui)ld.*dis+pla,y.i-d");
            // A value from the file takes precedence; reflection is tried only when the key is
            // absent there.
            String id = properties.getProperty(key);
            if (id == null) {
                try {
                    // The null receiver means a static method is invoked; any exception from it is
                    // ignored and id stays null.
                    id = (String) method.invoke(null, key);
                } catch (Exception e) {
                }
            }
            if (id != null) {
                id.toLowerCase();
            }
        } catch (Exception e) {
            int ignored = IntConstants.ZERO;
            Logger.LoggerFactory.getLogger().e(AppHelper.removeMarkers("QMU(IDe)vic*eHe+lpe,r"), AppHelper.removeMarkers("rea(d S)yst*emP+rop,ert-ies. er/ror"), e);
        }
    }

    /** True on Xiaomi devices (same check as isKnownManufacturer). */
    public static final boolean isXiaomi() {
        // Delegates to isKnownManufacturer, so the two methods always agree.
        return isKnownManufacturer();
    }

    public static final boolean isKnownManufacturer() {
        // Exact match after lowercasing, so any manufacturer string that differs from the fixed
        // one yields false.
        return Build.MANUFACTURER.toLowerCase().equals(AppHelper.removeMarkers("xia(omi"));
    }
}
