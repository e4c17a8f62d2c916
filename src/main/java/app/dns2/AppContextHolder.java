/*
 * Keeps the name of a shared-preferences file and a Context that is created lazily, with
 * DnsServiceLocator acting as the initializer on the first getValue call. UploadWorker reads both
 * fields to restore the stored host-to-address map.
 */
package app.dns2;

import app.text.AppHelper;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppContextHolder {
    public final Lazy contextProvider;
    public final String prefsName;

    public AppContextHolder() {
        String removeMarkers = AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,net-tie.r.u/til0s.T1arg2etS3p");
        this.prefsName = removeMarkers;
        DnsServiceLocator dnsServiceLocator = DnsServiceLocator.INSTANCE;
        this.contextProvider = LazyKt.lazy(dnsServiceLocator);
    }

    /** The application context, resolved through contextProvider on first use. */
    public Context getContext() {
        return (Context) contextProvider.getValue();
    }
}
