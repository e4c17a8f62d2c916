// Stand-in for the Samsung install referrer (com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerStateListener), which no registry serves.
// The caller implements it without overriding anything, so both callbacks have empty defaults.
package com.samsung.android.sdk.sinstallreferrer.api;

public interface InstallReferrerStateListener {
    default void onInstallReferrerSetupFinished(int responseCode) {
    }

    default void onInstallReferrerServiceDisconnected() {
    }
}
