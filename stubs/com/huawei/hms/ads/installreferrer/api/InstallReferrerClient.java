// Stand-in for Huawei HMS Ads install referrer (com.huawei.hms.ads.installreferrer.api.InstallReferrerClient), which no registry serves.
// There are no Huawei services here: a connection finishes with FEATURE_NOT_SUPPORTED (2), posted to the
// main looper, unless a test has set referrer details, in which case it finishes with OK (0).
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final int DEVELOPER_ERROR = 3;

    private static volatile ReferrerDetails testReferrerDetails;

    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: details that the next connections report, or null for "not supported". */
    public static void setReferrerDetailsForTest(ReferrerDetails details) {
        testReferrerDetails = details;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        final ReferrerDetails details = testReferrerDetails;
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (InstallReferrerClient.this) {
                connected = details != null;
            }
            listener.onInstallReferrerSetupFinished(details != null ? OK : FEATURE_NOT_SUPPORTED);
        });
    }

    public synchronized void endConnection() {
        connected = false;
    }

    public synchronized ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        return testReferrerDetails;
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
