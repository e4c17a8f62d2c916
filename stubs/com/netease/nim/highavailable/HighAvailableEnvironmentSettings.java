// Stand-in for com.netease.nim.highavailable.HighAvailableEnvironmentSettings of the IM SDK's native high-availability library (not in the
// tree; no registry serves it). Written from its caller nimlib.highavailable.HighAvailableStarter (new HighAvailableEnvironmentSettings(1, tag, dir, dir, appKey,
// sdkVersion, 92502, 1, 1), handed to HighAvailableObject.startHighAvailableEnvironment).
package com.netease.nim.highavailable;

/**
 * What the library's environment is started with, in the order the caller passes it: a kind, a tag, two folders
 * under the SDK cache (the caller passes the same one twice), the app key, the SDK version name and number, and two
 * more int settings. The caller shows no meaning for the ints beyond their values, so they are kept as given.
 */
public class HighAvailableEnvironmentSettings {
    private final int kind;
    private final String tag;
    private final String firstDir;
    private final String secondDir;
    private final String appKey;
    private final String sdkVersionName;
    private final int sdkVersionCode;
    private final int setting1;
    private final int setting2;

    public HighAvailableEnvironmentSettings(int kind, String tag, String firstDir, String secondDir, String appKey,
                                            String sdkVersionName, int sdkVersionCode, int setting1, int setting2) {
        this.kind = kind;
        this.tag = tag;
        this.firstDir = firstDir;
        this.secondDir = secondDir;
        this.appKey = appKey;
        this.sdkVersionName = sdkVersionName;
        this.sdkVersionCode = sdkVersionCode;
        this.setting1 = setting1;
        this.setting2 = setting2;
    }

    @Override
    public String toString() {
        return "HighAvailableEnvironmentSettings{kind=" + kind + ", tag=" + tag + ", dirs=" + firstDir + "," + secondDir
                + ", appKey=" + appKey + ", sdk=" + sdkVersionName + "/" + sdkVersionCode + ", " + setting1 + ","
                + setting2 + "}";
    }
}
