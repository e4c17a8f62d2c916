// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): HowlingSuppressConfig, the howling-suppression
// parameters of the remote configuration. Written from its caller (HowlingSuppressNode), which
// copies them into HowlingSuppressor.Params.
package com.sydatro.Infrastructure.media.core.engine.config.entity.processor;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

public class HowlingSuppressConfig extends ApplyConfig {
    private float mPtpr;
    private float mPapr;
    private float mPnpr;
    private int mIpmpLength;
    private float mIpmp;

    public float getPtpr() {
        return mPtpr;
    }

    public float getPapr() {
        return mPapr;
    }

    public float getPnpr() {
        return mPnpr;
    }

    public int getIpmpLength() {
        return mIpmpLength;
    }

    public float getIpmp() {
        return mIpmp;
    }
}
