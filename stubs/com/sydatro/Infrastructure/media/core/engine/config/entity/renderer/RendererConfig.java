// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): RendererConfig, one section of the engine's remote
// configuration. Written from its caller (RemoteConfig), which only takes the default.
package com.sydatro.Infrastructure.media.core.engine.config.entity.renderer;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class RendererConfig extends ApplyConfig {
    private static final RendererConfig mDefault = new RendererConfig();

    public static RendererConfig getDefault() {
        return mDefault;
    }
}
