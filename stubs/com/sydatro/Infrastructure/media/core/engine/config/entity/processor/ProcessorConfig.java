// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ProcessorConfig, the audio-processor section of the
// remote configuration. Written from its callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.config.entity.processor;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class ProcessorConfig extends ApplyConfig {
    private static final ProcessorConfig mDefault = new ProcessorConfig();
    private HowlingSuppressConfig mHowlingSuppressConfig = new HowlingSuppressConfig();
    private NoiseSuppressConfig mNoiseSuppressConfig = new NoiseSuppressConfig();
    private ThemeMatcherConfig mThemeMatcherConfig = new ThemeMatcherConfig();

    public static ProcessorConfig getDefault() {
        return mDefault;
    }

    public HowlingSuppressConfig getHowlingSuppressConfig() {
        return mHowlingSuppressConfig;
    }

    public NoiseSuppressConfig getNoiseSuppressConfig() {
        return mNoiseSuppressConfig;
    }

    public ThemeMatcherConfig getThemeMatcherConfig() {
        return mThemeMatcherConfig;
    }
}
