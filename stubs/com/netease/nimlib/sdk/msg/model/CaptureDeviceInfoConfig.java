// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig (vendored SDK; no registry
// serves it); written from its callers (device.DeviceInfo2, report.ReportManager's options report).
package com.netease.nimlib.sdk.msg.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** Which device identity values (manufacturer, model, brand) the SDK may read; each is allowed by default. */
public class CaptureDeviceInfoConfig implements Serializable {
    private boolean captureManufacturer = true;
    private boolean captureModel = true;
    private boolean captureBrand = true;

    public boolean isCaptureManufacturer() {
        return captureManufacturer;
    }

    public void setCaptureManufacturer(boolean captureManufacturer) {
        this.captureManufacturer = captureManufacturer;
    }

    public boolean isCaptureModel() {
        return captureModel;
    }

    public void setCaptureModel(boolean captureModel) {
        this.captureModel = captureModel;
    }

    public boolean isCaptureBrand() {
        return captureBrand;
    }

    public void setCaptureBrand(boolean captureBrand) {
        this.captureBrand = captureBrand;
    }

    /** The three flags as a JSON object, for the options report. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("captureManufacturer", captureManufacturer);
            json.put("captureModel", captureModel);
            json.put("captureBrand", captureBrand);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
