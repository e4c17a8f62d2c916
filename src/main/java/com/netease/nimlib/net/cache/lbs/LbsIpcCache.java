/*
 * Reads and clears an address list shared across processes through a ProviderStore. When the
 * shared value is missing, empty or unreadable, getLbsAddresses falls back to the addresses held
 * by LbsConnector. One instance is created when the class loads and is returned by getInstance.
 */
package com.netease.nimlib.net.cache.lbs;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.ipc.cp.store.ProviderStore;
import com.netease.nimlib.push.net.lbs.LbsConnector;

import app.text.AppHelper;

public class LbsIpcCache {
    private static LbsIpcCache instance;

    public String[] getLbsAddresses() {
        String[] addresses = null;
        try {
            ProviderStore store = ProviderStore.getInstance(NimCore.getContext(), AppHelper.removeMarkers("NIM"));
            String lbsNosAddresses = store.getValue(AppHelper.removeMarkers("KEY(_GE)T_A*LL_+LIN,KS"), null);
            if (!TextUtils.isEmpty(lbsNosAddresses)) {
                // The stored value is a single delimited string. An empty or missing value leaves
                // addresses null, which selects the fallback below.
                addresses = lbsNosAddresses.split(AppHelper.removeMarkers(";"));
                Logger.info(AppHelper.removeMarkers("IPC(-CP) ge*tAl+lLi,nks-Fro.mLB/S d0ata1=").concat(lbsNosAddresses));
            }
        } catch (Throwable e) {
            // Any failure, such as an unavailable provider, is logged and swallowed, so the
            // fallback still runs.
            Logger.error(AppHelper.removeMarkers("get(All)Nos*Acc+ess,Fro-mLB.S t/hro0ugh1 IP2C-C3P e4rro5r"), e);
            e.printStackTrace();
        }
        return addresses == null ? LbsConnector.getInstance().getAddresses() : addresses;
    }

    public void clearLbsAddresses() {
        try {
            ProviderStore store = ProviderStore.getInstance(NimCore.getContext(), AppHelper.removeMarkers("NIM"));
            // Stores null under this key. Errors are logged and not rethrown, so callers get no
            // signal on failure.
            store.setValue(AppHelper.removeMarkers("KEY(_CH)ANG*E_N+OS_,DL"), null);
            Logger.info(AppHelper.removeMarkers("IPC(-CP) ch*ang+eLB,SNo-sAc.ces/s d0one"));
        } catch (Throwable e) {
            Logger.error(AppHelper.removeMarkers("inv(oke) ch*ang+eLB,SNo-sAc.ces/s t0hro1ugh2 IP3C-C4P e5rro6r"), e);
            e.printStackTrace();
        }
    }

    static {
        // Because creation happens eagerly at class load, getInstance never returns null.
        instance = new LbsIpcCache();
    }

    public static LbsIpcCache getInstance() {
        return instance;
    }
}
