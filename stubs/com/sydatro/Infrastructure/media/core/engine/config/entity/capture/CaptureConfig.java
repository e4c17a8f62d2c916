// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): CaptureConfig, one section of the engine's remote
// configuration. Written from its caller (RemoteConfig), which only takes the default.
package com.sydatro.Infrastructure.media.core.engine.config.entity.capture;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class CaptureConfig extends ApplyConfig {
    private static final CaptureConfig mDefault = new CaptureConfig();

    public static CaptureConfig getDefault() {
        return mDefault;
    }
}
