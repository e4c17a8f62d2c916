/*
 * Builds a JSON string describing the device from Build fields and the device helper, adds one
 * more entry when an app context is available, and adds Google Play service details on request.
 * Any failure is logged, and the entries added up to that point are still returned.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.Build;

import app.text.AppHelper;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.fcm.FcmHelper;
import com.netease.nimlib.mixpush.c.e_2;

import org.json.JSONObject;

final public class DeviceInfo2 {

    public static final String getDeviceInfoJson(boolean googlePlayService) {
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.decode("PRO(DUC)T"), Build.PRODUCT);
            json.put(AppHelper.decode("DEV(ICE"), Build.DEVICE);
            // Written with its full name because the helper has the same simple name as this
            // class.
            json.put(AppHelper.decode("MAN(UFA)CTU*RER"), com.netease.nimlib.device.DeviceInfo2.getManufacturer());
            json.put(AppHelper.decode("BRA(ND"), com.netease.nimlib.device.DeviceInfo2.getBrand());
            json.put(AppHelper.decode("MOD(EL"), com.netease.nimlib.device.DeviceInfo2.getModel());

            Context context = MixPushManager.getAppContext();
            // This entry needs a Context, so it is skipped when neither setAppContext nor NimCore
            // supplied one.
            if (context != null) {
                json.put(AppHelper.decode("IS_(SUP)POR*T_H+ONO,R"), e_2.b(context, 11));
            }

            if (googlePlayService) {
                json.put(AppHelper.decode("GOO(GLE)_PL*AY_+SER,VIC-E"), FcmHelper.getPlayServicesInfo());
            }
        } catch (Throwable t) {
            Logger.logMessage(AppHelper.decode("mak(e d)evi*ce +inf,o f-ail.ed,/ th0row1abl2e=") + t);
        }
        return json.toString();
    }
}
