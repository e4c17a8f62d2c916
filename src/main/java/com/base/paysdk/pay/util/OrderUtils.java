/*
 * Holds one shared log tag, created when the class loads.
 */
package com.base.paysdk.pay.util;

import app.support.Logger;
import app.text.AppHelper;

public final class OrderUtils {

    public static final Logger.LogTag logTag = new Logger.LogTag(AppHelper.removeMarkers("Ord(erU)til"));
}
