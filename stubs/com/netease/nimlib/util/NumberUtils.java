// Stand-in for the NetEase IM SDK's lenient number helper com.netease.nimlib.util.NumberUtils (vendored SDK; no
// registry serves it). Written from its caller net.download.DownloadManager2.isImUrl, which passes the "_im_url" query
// parameter (null when the URL has none, or when reading the query failed, which its comment says counts as a missing
// parameter) and compares the result with 1. Unlike util.NumberParser (which throws, and whose caller catches), a
// missing or malformed text does not throw here.
package com.netease.nimlib.util;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The decimal int of the text, or 0 when the text is null or no int. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
