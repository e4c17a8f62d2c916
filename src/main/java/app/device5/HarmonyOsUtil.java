package app.device5;

import java.lang.reflect.Method;

/**
 * Tells whether the device runs HarmonyOS and which version, read through the system's own
 * classes by reflection; any failure counts as "not HarmonyOS" / no version.
 */
public final class HarmonyOsUtil {

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(getOsBrand.invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The HarmonyOS platform version, or an empty string when it cannot be read. */
    public static String getHarmonyVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(systemProperties, "hw_sc.build.platform.version");
            return value != null ? value.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
