/*
 * Holds a single muxer state for subclasses, starting at `NONE`. `notifyStateChange` overwrites
 * it, and the getters and `toString` report it.
 */
package com.sydatro.Infrastructure.media.core.engine.media.muxer;

import app.marker.Marker;

import app.text.AppHelper;

/**
 * 记录复用器当前状态的基类
 */
public abstract class AbstractMuxer implements Muxer, Marker {

    /**
     * Changes only through `notifyStateChange`; no transition order is enforced here.
     */
    private MuxerState mMuxerState = MuxerState.NONE;

    @Override
    public String toString() {
        return AppHelper.decode("Abs(tra)ctM*edi+aMu,xer-{mM.uxe/rSt0ate1=") + mMuxerState + '}';
    }

    public MuxerState getState() {
        return mMuxerState;
    }

    public boolean isState(MuxerState state) {
        return mMuxerState == state;
    }

    public boolean notState(MuxerState state) {
        return mMuxerState != state;
    }

    public void notifyStateChange(MuxerState newState) {
        mMuxerState = newState;
    }
}
