/*
 * Listens to AdvertisingIdTask and stores each received advertising id on the ActivationDataStore
 * and in StartupConfig. It holds the store's monitor while writing, so code that synchronizes on
 * the same store sees both writes together. onComplete does nothing.
 */
package app.userinfo;

import advertising.AdvertisingIdTask;
import app.device4.StartupConfig;
import app.text.AppHelper;
import debuglog.DebugLog;
import kotlin.text.StringsKt;

public final class DeviceIdCallback implements AdvertisingIdTask.Listener {

    public final ActivationDataStore field;

    public DeviceIdCallback(ActivationDataStore store) {
        this.field = store;
    }

    @Override
    public void onAdvertisingId(String adId) {
        synchronized (field) {
            DebugLog.get().d(
                    AppHelper.removeMarkers("Act(iva)tio*nDa+taR,ead-er"),
                    AppHelper.removeMarkers("set(Gai)d: ") + adId
            );
            // Null ids and ids rejected by StringsKt.isBlank leave both stored values unchanged.
            if (adId != null && !StringsKt.isBlank(adId)) {
                field.gaid = adId;
                StartupConfig.INSTANCE.putValue(adId, AppHelper.removeMarkers("gai(d"));
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
