/*
 * Starts the native high-availability environment once per process, forwarding its log lines to
 * the SDK logger and its exception reports to event tracking. The synchronized start method first
 * checks the volatile initialized flag. It then sets the native context and returns early if the
 * native library failed to load. Otherwise it hands three callbacks to the native side. The flag
 * turns true only inside the completion callback, so calls made before completion still go on to
 * start the environment.
 */
package com.netease.nimlib.highavailable;

import android.text.TextUtils;

import com.netease.nim.highavailable.HighAvailableEnvironmentSettings;
import com.netease.nim.highavailable.HighAvailableExceptionCallback;
import com.netease.nim.highavailable.HighAvailableLogCallback;
import com.netease.nim.highavailable.HighAvailableObject;
import com.netease.nim.highavailable.HighAvailableVoidCallback;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.EventTracker;
import com.netease.nimlib.storage.CacheType;
import com.netease.nimlib.storage.StorageUtils;

import app.text.AppHelper;

import org.json.JSONObject;

public class HighAvailableStarter {

    /**
     * Volatile so that the write made from the native completion callback is seen by later start
     * calls on other threads.
     */
    private static volatile boolean initialized = false;

    /**
     * Returns the argument it was given, not the previous state of the flag.
     */
    public static boolean setInitialized(boolean initialized) {
        HighAvailableStarter.initialized = initialized;
        return initialized;
    }

    public static synchronized void start(final HighAvailableVoidCallback startCallback) {
        // Already started: the caller is notified immediately and nothing native is touched.
        if (initialized) {
            if (startCallback != null) {
                startCallback.onCallBack();
            }
            return;
        }
        HighAvailableObject.setContext(NimCore.getContext());
        // When the library did not load, the caller is still notified, but initialized stays
        // false, so a later start call tries again.
        if (!HighAvailableObject.isLoadLibSuccess()) {
            if (startCallback != null) {
                startCallback.onCallBack();
            }
            return;
        }
        // The two path arguments are built from the same default cache directory plus the same
        // decoded suffix, so both point at one location.
        String filePath = StorageUtils.getDirPath(CacheType.DEFAULT);
        HighAvailableEnvironmentSettings environmentSettings = new HighAvailableEnvironmentSettings(1, AppHelper.decode("im_(g1"), filePath + AppHelper.decode("hig(h_a)vai*lab+le"), filePath + AppHelper.decode("hig(h_a)vai*lab+le"), NimCore.getAppKey(), AppHelper.decode("9.1(6.9)02"), 92502, 1, 1);
        HighAvailableObject.startHighAvailableEnvironment(environmentSettings, new HighAvailableLogCallback() {
            @Override
            public void onLog(String log) {
                Logger.logRaw(log);
            }
        }, new HighAvailableVoidCallback() {
            @Override
            public void onCallBack() {
                // The flag is set before the caller's callback runs, so a start call made from
                // inside that callback returns at once.
                setInitialized(true);
                com.netease.nimlib.log.logger.logger2.Logger.logInfo(AppHelper.decode("Hig(hAv)ail*abl+eOb,jec-tMa.nag/er"), AppHelper.decode("sta(rtH)igh*Ava+ila,ble-Env.iro/nme0nt 1onC2all3Bac4k,S5DKC6ach7e.g8etA9ppK:ey(;) =< ") + NimCore.getAppKey());
                if (startCallback != null) {
                    startCallback.onCallBack();
                }
            }
        }, new HighAvailableExceptionCallback() {
            @Override
            public void onExceptionDataReport(String data) {
                Logger.logDebug(AppHelper.decode("onE(xce)pti*onD+ata,Rep-ort. js/on 0= ") + data);
                // A null or empty payload is only logged, never reported.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    // In local mode the raw JSON goes straight to EventTracker. Otherwise it is
                    // wrapped in an outer object under a decoded key, with a decoded event-key
                    // value, and sent across processes as a string.
                    if (NimStatusHolder.isLocalMode()) {
                        EventTracker.getInstance().reportEventMap(new JSONObject(data));
                    } else {
                        JSONObject input = new JSONObject();
                        JSONObject event = new JSONObject(data);
                        input.put(AppHelper.decode("eve(ntK)ey"), AppHelper.decode("exc(ept)ion*s"));
                        input.put(AppHelper.decode("eve(nt"), event);
                        IpcSender.sendEventJson(input.toString());
                    }
                } catch (Throwable e) {
                    com.netease.nimlib.log.logger.logger2.Logger.logErrorWithException(AppHelper.decode("Hig(hAv)ail*abl+eOb,jec-tMa.nag/er"), AppHelper.decode("onE(xce)pti*onD+ata,Rep-ort. er/ror"), e);
                }
            }
        });

    }


}
