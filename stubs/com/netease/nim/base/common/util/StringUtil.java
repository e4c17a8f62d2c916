// Stand-in for the NetEase IM UIKit's string helper StringUtil (vendored SDK; no registry serves it);
// written from its caller ChatInputPanel2, which strips the input's blanks to decide whether there is
// anything to send.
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
}
