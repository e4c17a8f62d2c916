// Stand-in for the maker's private patch library (com.melvinor.patch): PatchUtils, whose native
// qyh(old, new, diff) builds a new file from an old one and a binary diff, returning 0 on success.
// Written from its one caller (ResourceSyncFlow), which treats any other value as an error code and
// falls back to a full download. No native library can load on the JVM, so this stand-in applies
// no patch and returns an error code.
package com.melvinor.patch;

public final class PatchUtils {

    /** Error code: patching is not available in this build. */
    public static final int ERROR_UNSUPPORTED = -1;

    private PatchUtils() {
    }

    public static int qyh(String oldPath, String newPath, String patchPath) {
        return ERROR_UNSUPPORTED;
    }
}
