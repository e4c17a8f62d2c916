/*
 * An audio node that reports no ports and also listens for stroke events. doStart defers to the
 * base class, doRelease returns SUCCESS, and onStart, onEnd and onReleased do nothing. flush,
 * processInput, doPrepare and getPort raise a NullPointerException through throw null. doStop
 * calls isInUse first and drainBuffer logs its output index, and both then throw in the same way.
 */
package app.audio.pipeline;

import flow.Port;
import flow.Clock;
import flow.Stroke;
import app.log.Logger;
import app.text.StringDecoder;
import sync.FrameData;
import app.time.Timestamp;
import app.typeregistry.Status2;

import java.util.Vector;

/**
 * 未实现的音频节点
 */
public final class UnimplementedSource extends AudioNode implements Stroke.StrokeListener {
    @Override
    public final void onStart() {

    }

    @Override
    public final Clock doStart(FrameData format) {
        return super.doStart(format);
    }

    @Override
    public final synchronized boolean flush(int inputIndex) {
        throw null;
    }

    @Override
    public final Clock doRelease() {
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doStop(FrameData level) {
        // isInUse is called for its effect only, since its result is not read before the throw.
        isInUse();
        throw null;
    }

    @Override
    public final synchronized boolean processInput(int index, Timestamp timestamp) {
        throw null;
    }

    @Override
    public final synchronized boolean drainBuffer(int outputIndex) {
        Logger.logInfo(StringDecoder.decode("Off(scr)een*Win+dow,Com-pos.ePr/oce0sso1r"),
                StringDecoder.decode("rec(eiv)eEn*dOf+Str,eam-: ") + outputIndex);
        throw null;
    }

    @Override
    public final int getPortCount() {
        return 0;
    }

    @Override
    public final Port getPort(int index) {
        throw null;
    }

    @Override
    public final void onReleased() {

    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final Clock doPrepare() {
        throw null;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        // new Vector<>(null) resolves to the Collection copy constructor, which throws a
        // NullPointerException on null, so neither list getter returns a list.
        return new Vector<>(null);
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        return new Vector<>(null);
    }

    protected UnimplementedSource() {
        super(null);
    }
}
