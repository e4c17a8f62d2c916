// Stand-in for the Samsung cloud game dev SDK (com.samsung.android.game.cloudgame.dev.sdk.CloudDevSdk), which no registry serves.
// This is never a cloud game environment, so callers skip the request; a request made anyway gets no answer.
package com.samsung.android.game.cloudgame.dev.sdk;

import android.content.Context;

import java.util.List;

public final class CloudDevSdk {
    public static final CloudDevSdk INSTANCE = new CloudDevSdk();

    private CloudDevSdk() {
    }

    public boolean isCloudEnvironment(Context context) {
        return false;
    }

    public void request(Context context, List<String> keys, CloudDevCallback callback) {
    }
}
