/*
 * Delivers a MixPushToken to observers through InvokeManager.invokeByName under a service-prefixed
 * name; any Throwable is logged and swallowed, so callers never see a failure.
 */
package com.netease.nimlib.mixpush;

import com.netease.nimlib.event2.InvokeManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.mixpush.model.MixPushToken;

import app.text.AppHelper;

public class MixPushNotifier {

    public static void notifyToken(MixPushToken token) {
        try {
            InvokeManager.invokeByName("MixPushServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veM*ixP+ush,Tok-en")), token);
        } catch (Throwable e) {
            Logger.error(AppHelper.removeMarkers("not(ify)Mix*Pus+hTo,ken- fa.ile/d: ") + e);
        }
    }
}
