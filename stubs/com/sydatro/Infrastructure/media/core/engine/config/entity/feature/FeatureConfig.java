// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): FeatureConfig, one section of the engine's remote
// configuration. Written from its caller (RemoteConfig), which only takes the default.
package com.sydatro.Infrastructure.media.core.engine.config.entity.feature;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class FeatureConfig extends ApplyConfig {
    private static final FeatureConfig mDefault = new FeatureConfig();

    public static FeatureConfig getDefault() {
        return mDefault;
    }
}
