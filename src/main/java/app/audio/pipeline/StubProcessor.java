/*
 * An audio node whose methods do no pipeline work. It reports two ports, yet getPort returns null
 * and each input and output list holds a single null entry. doStart and doStop run the onStarted
 * and onStopping hooks and then throw a NullPointerException through throw null. flush,
 * processInput, drainBuffer, doPrepare and doRelease throw the same way immediately.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Port;
import sync.FrameData;
import app.time.Timestamp;

import java.util.Vector;

public final class StubProcessor extends AudioNode {
    protected StubProcessor() {
        // The node is created with a null name through the parent constructor.
        super(null);
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final Port getPort(int index) {
        return null;
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        final Vector<AudioInputPort> inputs = new Vector<>();
        inputs.add(null);
        return inputs;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        final Vector<AudioNodeOutput> outputs = new Vector<>();
        outputs.add(null);
        return outputs;
    }

    @Override
    public final Clock doStart(FrameData frameDataRef) {
        onStarted();
        throw null;
    }

    @Override
    public final Clock doStop(FrameData frameDataRef) {
        onStopping();
        throw null;
    }

    @Override
    public final boolean flush(int port) {
        throw null;
    }

    @Override
    public final boolean processInput(int inputPort, Timestamp time) {
        throw null;
    }

    @Override
    public final boolean drainBuffer(int input) {
        throw null;
    }

    @Override
    public final Clock doPrepare() {
        throw null;
    }

    @Override
    public final Clock doRelease() {
        throw null;
    }
}
