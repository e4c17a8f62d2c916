/*
 * Builds a JSON string describing the device: product and device names from Build, plus
 * manufacturer, brand and model from the device-package DeviceInfo2 helper. A JSONException is
 * only printed, so the returned string may hold fewer fields.
 */
package com.netease.nimlib.push;

import android.os.Build;


import app.text.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo2 {

    public static String getDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.decode("PRO(DUC)T"), Build.PRODUCT);
            json.put(AppHelper.decode("DEV(ICE"), Build.DEVICE);
            json.put(AppHelper.decode("MAN(UFA)CTU*RER"), com.netease.nimlib.device.DeviceInfo2.getManufacturer());
            json.put(AppHelper.decode("BRA(ND"), com.netease.nimlib.device.DeviceInfo2.getBrand());
            json.put(AppHelper.decode("MOD(EL"), com.netease.nimlib.device.DeviceInfo2.getModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
