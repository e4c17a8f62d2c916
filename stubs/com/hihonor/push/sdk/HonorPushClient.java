// Stand-in for Honor push (com.hihonor.push.sdk.HonorPushClient), which no registry serves.
// There is no Honor push service here: it reports itself unsupported, so no token is handed out.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient instance = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return instance;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }
}
