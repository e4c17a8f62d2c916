/*
 * Shared helpers for checking the payment config and resetting a stored preference, plus the log
 * tag that WalletListCallback also uses. Callback2 is an empty type: listener fields are declared
 * with it, and callers cast those fields back to HistoryLoadListener before use.
 */
package com.base.paysdk.pay.util;

import android.content.Context;

import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayType;

import app.pay.response.PayConfigResponse;
import app.support.Logger;
import app.support.PrefStore;
import app.text.AppHelper;

public final class HistoryUtils {
    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Pay(His)tor*yUt+il"));

    public interface Callback2 {
    }

    /**
     * Returns true only when some config entry has the given type and an enable flag of exactly 1.
     * A null config or a null list returns false, and the first match ends the scan.
     */
    public static boolean isCardEnabled(PayConfigResponse config, int type) {
        if (config == null || config.getConfigList() == null) {
            return false;
        }
        for (PayMethod2 payMethod2 : config.getConfigList()) {
            if (payMethod2.type == type && payMethod2.enable == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context does nothing. Otherwise the method logs, then overwrites the preference under
     * a fixed key with PayType.NULL rather than removing the key.
     */
    public static void clearHistory(Context context) {
        if (context != null) {
            Logger.logInfo(logger, AppHelper.removeMarkers("cle(arH)ist*ory"));
            PrefStore.savePref(context, PayType.NULL, AppHelper.removeMarkers("his(tor)yPa*yme+ntO,pti-on"));
        }
    }
}
