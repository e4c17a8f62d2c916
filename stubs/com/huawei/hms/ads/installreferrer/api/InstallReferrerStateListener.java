// Stand-in for Huawei HMS Ads install referrer (com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener), which no registry serves.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
