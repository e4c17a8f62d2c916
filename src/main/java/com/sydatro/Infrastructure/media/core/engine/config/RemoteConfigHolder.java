/*
 * Holds one process-wide RemoteConfig, created on first use of the nested Holder class and
 * starting from the default config. setRemoteConfig ignores a null config and any config whose
 * version falls outside the supported range, logging an error for each, and otherwise passes it to
 * apply on the held object, which is final and never replaced, so callers of getRemoteConfig keep
 * the same instance.
 */
package com.sydatro.Infrastructure.media.core.engine.config;

import app.marker.Marker;

import com.sydatro.Infrastructure.media.core.engine.config.entity.RemoteConfig;

import app.text.AppHelper;

import app.util5.AppRuntimeUtils;

public class RemoteConfigHolder implements Marker {
    private final RemoteConfig mRemoteConfig = RemoteConfig.getDefault();

    public static RemoteConfigHolder getInstance() {
        return Holder.mInstance;
    }

    private RemoteConfigHolder () {}
    public static class Holder implements Marker {
        public static RemoteConfigHolder mInstance = new RemoteConfigHolder ();

        private Holder() {}
    }

    public RemoteConfig getRemoteConfig() {
        return mRemoteConfig;
    }

    public void setRemoteConfig(RemoteConfig config) {
        if (config == null){
            AppRuntimeUtils.logError(AppHelper.decode("rem(ote)Con*fig"), AppHelper.decode("rem(ote) co*nfi+g i,s n-ull.!"));
            return;
        }

        if (isSupportConfigVersion(config)) {
            mRemoteConfig.apply(config);

        } else {
            AppRuntimeUtils.logError(AppHelper.decode("rem(ote)Con*fig"), AppHelper.decode("ver(sio)n n*ot +mat,ch!- cu.rre/nt 0ver1sio2n:") + config.getVersion()
                    + AppHelper.decode(",mi(n s)upp*ort+ ve,rsi-on:") + getMinSupportVersion()
                    + AppHelper.decode(",ma(x s)upp*ort+ ve,rsi-on:") + getMaxSupportVersion());
        }
    }

    private boolean isSupportConfigVersion(RemoteConfig config) {
        RemoteConfig min = RemoteConfig.createWithVersion(getMinSupportVersion());
        RemoteConfig max = RemoteConfig.createWithVersion(getMaxSupportVersion());
        // Both bounds are inclusive: the config is accepted when compareVersion places it at or
        // above the minimum and at or below the maximum.
        boolean result = min.compareVersion(config) <= 0 && max.compareVersion(config) >= 0;
        return result;
    }

    public void initFromDisk() {
    }


    public String getMaxSupportVersion() {
        return AppHelper.decode("001(.00)0.0*00.+999");
    }

    public String getMinSupportVersion() {
        return AppHelper.decode("001(.00)0.0*00.+000");
    }
}
