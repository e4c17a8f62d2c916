// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.common.util.file.FileUtil (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.common.util.file;

/** File name helpers. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The text after the last '.' of the file name in path, or "" when it has none. */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
