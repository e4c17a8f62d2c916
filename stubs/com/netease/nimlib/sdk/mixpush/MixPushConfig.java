// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
// toJson is report.ReportManager's: the options report puts the push config under "mix_push_config", as it does
// CaptureDeviceInfoConfig.toJson (each field under its own name). The vendor app keys and the OPPO app secret are
// credentials and stay out of the report (the same report passes the database key only through its log encoder).
package com.netease.nimlib.sdk.mixpush;

import org.json.JSONException;
import org.json.JSONObject;

/** Third-party push settings handed to the IM SDK. */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
    public String fcmCertificateName;
    public String vivoCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String honorCertificateName;
    public boolean autoSelectPushType;
    /** The app provides push tokens itself through IManualProvidePushTokenCallback; the SDK registers with no vendor. */
    public boolean manualProvidePushToken;

    /** The push settings as a JSON object, for the options report; null fields are left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("xmAppId", xmAppId);
            json.putOpt("xmCertificateName", xmCertificateName);
            json.putOpt("hwAppId", hwAppId);
            json.putOpt("hwCertificateName", hwCertificateName);
            json.putOpt("mzAppId", mzAppId);
            json.putOpt("mzCertificateName", mzCertificateName);
            json.putOpt("fcmCertificateName", fcmCertificateName);
            json.putOpt("vivoCertificateName", vivoCertificateName);
            json.putOpt("oppoAppId", oppoAppId);
            json.putOpt("oppoCertificateName", oppoCertificateName);
            json.putOpt("honorCertificateName", honorCertificateName);
            json.put("autoSelectPushType", autoSelectPushType);
            json.put("manualProvidePushToken", manualProvidePushToken);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
