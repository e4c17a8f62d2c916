/*
 * Holds static lookup text for numeric error codes, plus a shared fallback string.
 */
package com.netease.nimlib.report.error;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    public static String unknownError = AppHelper.removeMarkers("unk(now)n e*rro+r");

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass once, at class load. Code
     * 500 maps to the same unknownError string, and the map stays publicly mutable.
     */
    public static Map<Integer, String> errorMessages = new HashMap<Integer, String>() {{
        put(302, AppHelper.removeMarkers("inv(ali)d u*ser+nam,e o-r p.ass/wor0d"));
        put(403, AppHelper.removeMarkers("per(mis)sio*n d+eni,ed"));
        put(404, AppHelper.removeMarkers("not( ex)ist"));
        put(414, AppHelper.removeMarkers("par(ame)ter* er+ror"));
        put(415, AppHelper.removeMarkers("con(nec)tio*n e+rro,r"));
        put(500, unknownError);
    }};
}
