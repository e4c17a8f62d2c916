/*
 * Returns the device manufacturer, model and brand from Build. Each getter first reads the capture
 * config from the SDK options. When that config exists and turns its field off, the getter logs a
 * debug line and returns the AppHelper.removeMarkers result instead of the Build value.
 */
package com.netease.nimlib.device;

import android.os.Build;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig;

import app.text.AppHelper;

public class DeviceInfo2 {

    public static String getManufacturer() {
        CaptureDeviceInfoConfig config = NimCore.getOptions().captureDeviceInfoConfig;
        // A null config means no restriction, so the Build value is returned; only an explicit
        // false from the config's flag blocks it.
        if (config != null && !config.isCaptureManufacturer()) {
            Logger.logDebug(AppHelper.removeMarkers("Dev(ice"), AppHelper.removeMarkers("can(cel) ge*tti+ng ,man-ufa.ctu/rer0, d1eni2ed 3by 4con5fig"));
            return AppHelper.removeMarkers("");
        }
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        CaptureDeviceInfoConfig config = NimCore.getOptions().captureDeviceInfoConfig;
        // Same gate as the manufacturer getter, but driven by the model flag alone, so each of the
        // three fields can be turned off independently.
        if (config != null && !config.isCaptureModel()) {
            Logger.logDebug(AppHelper.removeMarkers("Dev(ice"), AppHelper.removeMarkers("can(cel) ge*tti+ng ,mod-el,. de/nie0d b1y c2onf3ig"));
            return AppHelper.removeMarkers("");
        }
        return Build.MODEL;
    }

    public static String getBrand() {
        CaptureDeviceInfoConfig config = NimCore.getOptions().captureDeviceInfoConfig;
        if (config != null && !config.isCaptureBrand()) {
            Logger.logDebug(AppHelper.removeMarkers("Dev(ice"), AppHelper.removeMarkers("can(cel) ge*tti+ng ,bra-nd,. de/nie0d b1y c2onf3ig"));
            return AppHelper.removeMarkers("");
        }
        return Build.BRAND;
    }

}
