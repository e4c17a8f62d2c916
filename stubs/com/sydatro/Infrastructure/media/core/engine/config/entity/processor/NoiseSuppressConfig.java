// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): NoiseSuppressConfig, the noise-suppression level of
// the remote configuration. Written from its callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.config.entity.processor;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class NoiseSuppressConfig extends ApplyConfig {
    private int mLevel;

    public int getLevel() {
        return mLevel;
    }
}
