// Stand-in for Huawei HMS Ads identifier (com.huawei.hms.ads.identifier.AdvertisingIdClient), which no registry serves.
// There are no Huawei services here: asking for the id fails as it does on a device without them.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Huawei mobile services are not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
