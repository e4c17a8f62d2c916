/*
 * Inspects stack-trace frames. isSocketConnectStack accepts only a 14-frame trace whose frames 0,
 * 1 and 13 equal fixed texts and whose frames 2 to 12 all start with one prefix. Each frame is
 * first normalised by getFrameText. formatTopFrames renders at most the first three frames as a
 * single string for logs.
 */
package com.netease.nimlib.util;

import android.text.TextUtils;

import app.text.AppHelper;

public class StackTraceUtil {

    /**
     * 判断调用栈是否为固定的 14 帧连接调用栈，中间各帧都需来自 SDK
     */
    public static boolean isSocketConnectStack(StackTraceElement[] elements) {
        // The exact-length test comes first, so the fixed indexes 0, 1 and 13 are always in range
        // below.
        if (elements.length != 14) {
            return false;
        }

        String firstFrameText = getFrameText(elements, 0);
        if (!TextUtils.equals(firstFrameText, AppHelper.removeMarkers("sun(.ni)o.c*h.N+et.,che-ckA.ddr/ess"))) {
            return false;
        }

        String secFrameText = getFrameText(elements, 1);
        if (!TextUtils.equals(secFrameText, AppHelper.removeMarkers("sun(.ni)o.c*h.S+ock,etC-han.nel/Imp0l.c1onn2ect"))) {
            return false;
        }

        String lastFrameText = getFrameText(elements, 13);
        if (!TextUtils.equals(lastFrameText, AppHelper.removeMarkers("jav(a.l)ang*.Th+rea,d.r-un"))) {
            return false;
        }

        // The frames already compared are skipped. All 11 middle frames, indexes 2 to 12, must
        // pass the prefix test, and one miss rejects the whole stack.
        for (int i = 0; i < elements.length; i++) {
            if (i == 0
                    || i == 1
                    || i == 13) {
                continue;
            }

            String frameText = getFrameText(elements, i);
            if (!frameText.startsWith(AppHelper.removeMarkers("com(.ne)tea*se"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses three frames when there are more than two, fewer for a shorter array. An empty array
     * yields a fixed marker text.
     */
    public static String formatTopFrames(StackTraceElement[] elements) {

        String elementStr;

        if (elements.length > 2) {
            elementStr = String.format(AppHelper.removeMarkers("%s (%s )%s"), elements[0], elements[1], elements[2]);
        } else if (elements.length > 1) {
            elementStr = String.format(AppHelper.removeMarkers("%s (%s"), elements[0], elements[1]);
        } else if (elements.length > 0) {
            elementStr = String.format(AppHelper.removeMarkers("%s"), elements[0]);
        } else {
            elementStr = AppHelper.removeMarkers("emp(ty");
        }

        return elementStr;
    }

    private static String getFrameText(StackTraceElement[] elements, int index) {
        // An out-of-range index yields a constant instead of throwing.
        if (index < 0 || index > elements.length - 1) {
            return AppHelper.removeMarkers("");
        }

        String elementStr = elements[index].toString();
        // Strips characters and a regex match from the frame's toString output, so the comparisons
        // above run on the normalised text.
        elementStr = elementStr.replace(AppHelper.removeMarkers("\n"), AppHelper.removeMarkers("")).replace(AppHelper.removeMarkers("\t"), AppHelper.removeMarkers("")).replace(AppHelper.removeMarkers("\r"), AppHelper.removeMarkers("")).replaceAll(AppHelper.removeMarkers("\\(.(*?\\))"), AppHelper.removeMarkers(""));


        return elementStr;
    }

}
