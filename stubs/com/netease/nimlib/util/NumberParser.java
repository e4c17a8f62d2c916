// Stand-in for the NetEase IM SDK's number helper com.netease.nimlib.util.NumberParser (vendored SDK; no registry serves
// it); written from its caller abtest.config.ReachabilityConfig (which catches and logs a bad number).
package com.netease.nimlib.util;

public final class NumberParser {
    private NumberParser() {
    }

    /** The decimal int of the text; a text that is no int throws NumberFormatException. */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }
}
