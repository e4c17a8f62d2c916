package app.filter;

import app.text.AppHelper;

public final class LogConstants {
    public static boolean enabled = false;
    public static final int NO_VALUE = -1;
    /**
     * Comma-separated names of the remote-config sources RemoteConfigManager.start uses, in order
     * (each one of the source names its switch matches). Empty: its default list of available
     * sources.
     */
    public static String configSourceList = "";
    /** The remote-config text TestConfigSource hands back. */
    public static String TEST_CONFIG;

    static {
        TEST_CONFIG = AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
    }
}
