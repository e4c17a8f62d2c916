// Stand-in for the NetEase IM UIKit's string helper StringUtil (vendored SDK; no registry serves it);
// written from its caller ChatInputPanel2, which strips the input's blanks to decide whether there is
// anything to send, and EmojiTextWatcher, which trims the input to the length limit by counterChars.
package com.netease.nim.base.common.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** content without its spaces, tabs, carriage returns and line feeds; null stays null. */
    public static String removeBlanks(String content) {
        if (content == null) {
            return null;
        }
        StringBuilder buff = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c != ' ' && c != '\n' && c != '\t' && c != '\r') {
                buff.append(c);
            }
        }
        return buff.toString();
    }

    /**
     * The length of str as the input limit counts it (EmojiTextWatcher trims the input to
     * maxInputTextLength by it): a character below 127 counts one, any other character two; null or
     * empty counts zero.
     */
    public static int counterChars(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            int c = str.charAt(i);
            count += (c > 0 && c < 127) ? 1 : 2;
        }
        return count;
    }
}
