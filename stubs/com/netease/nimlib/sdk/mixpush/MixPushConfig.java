// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.mixpush;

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
}
