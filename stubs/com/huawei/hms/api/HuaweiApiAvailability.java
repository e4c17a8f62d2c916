// Stand-in for Huawei HMS base (com.huawei.hms.api.HuaweiApiAvailability), which no registry serves.
// There are no Huawei services here: availability is reported as "service missing" (non-zero).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
