/*
 * A TranCallbackBase subclass holding a shared log tag plus mutable response and order fields for
 * a web transaction.
 */
package app.webpay;

import com.renvero.webyap.yap.network.WebOdrResponse;
import com.renvero.yapsdk.yap.model.TranOdr;

import app.text.AppHelper;
import app.util6.Logger;

import payment.callback.TranCallbackBase;

public final class WebPayRequest extends TranCallbackBase {

    public static final Logger.LogTag serviceTag = new Logger.LogTag(AppHelper.removeMarkers("Web(Ser)vic*eIm+pl"));

    public WebOdrResponse response;
    public TranOdr order;

}
