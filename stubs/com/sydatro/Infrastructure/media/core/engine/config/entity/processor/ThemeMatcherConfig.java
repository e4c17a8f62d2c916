// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ThemeMatcherConfig, the theme matcher's thresholds in
// the remote configuration. Written from its callers in this tree, which copy them into
// ThemeMatcher's float parameters.
package com.sydatro.Infrastructure.media.core.engine.config.entity.processor;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class ThemeMatcherConfig extends ApplyConfig {
    private float mStdThreshold;
    private float mMeanHighThreshold;
    private float mMeanLowThreshold;
    private float mMediumHighThreshold;
    private float mMediumLowThreshold;
    private float mExistThreshold;

    public float getStdThreshold() {
        return mStdThreshold;
    }

    public float getMeanHighThreshold() {
        return mMeanHighThreshold;
    }

    public float getMeanLowThreshold() {
        return mMeanLowThreshold;
    }

    public float getMediumHighThreshold() {
        return mMediumHighThreshold;
    }

    public float getMediumLowThreshold() {
        return mMediumLowThreshold;
    }

    public float getExistThreshold() {
        return mExistThreshold;
    }
}
