/*
 * An AudioNode whose port queries give nothing usable: getPortCount reports 2, getPort returns
 * null for any index, and getInputs and getOutputs each hold a single null entry. flush, doStart,
 * processInput, drainBuffer, doPrepare and doRelease all end in throw null, which raises a
 * NullPointerException, so none of them returns normally.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.PipelineStates;
import flow.Port;
import sync.FrameData;
import app.time.Timestamp;

import java.util.Vector;

public final class NullSession extends AudioNode {
    @Override
    public final Port getPort(int portIndex) {
        return null;
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final boolean flush(int portIndex) {
        if (isInState(PipelineStates.State.STATE_PAUSE)) {
            throw null;
        }
        throw null;
    }

    @Override
    public final Clock doStart(FrameData buffer) {
        throw null;
    }

    @Override
    public final boolean processInput(int portIndex, Timestamp time) {
        throw null;
    }

    @Override
    public final boolean drainBuffer(int portIndex) {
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

    @Override
    public final Vector<AudioInputPort> getInputs() {
        // The vector has size 1 and its only element is null, so callers that iterate it get a
        // null port.
        Vector<AudioInputPort> ports = new Vector<>();
        ports.add(null);
        return ports;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> ports = new Vector<>();
        ports.add(null);
        return ports;
    }

    /**
     * Passes null as the AudioNode constructor argument; being protected, only subclasses or
     * same-package code can create it.
     */
    protected NullSession() {
        super(null);
    }
}
