// Stand-in for the Samsung install referrer (com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient), which no registry serves.
// There is no Samsung store here: a connection finishes with FEATURE_NOT_SUPPORTED (2), posted to the main looper.
package com.samsung.android.sdk.sinstallreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    private final Context context;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED));
    }

    public void endConnection() {
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            return new InstallReferrerClient(context);
        }
    }
}
