/*
 * Audio node without working ports: getInputs returns a one-element list whose only entry is null,
 * and getPort returns null for index 0.
 */
package app.audio.pipeline;

import flow.Port;

import java.util.Vector;

public final class NullAudioNode extends AudioNode {

    protected NullAudioNode() {
        super(null);
    }

    @Override
    public final Vector<AudioNode.AudioInputPort> getInputs() {
        Vector<AudioNode.AudioInputPort> ports = new Vector<>();
        ports.add(null);
        return ports;
    }

    @Override
    public final Vector<AudioNode.AudioNodeOutput> getOutputs() {
        return new Vector<>(null);
    }

    @Override
    public final int getPortCount() {
        throw null;
    }

    @Override
    public final Port getPort(int index) {
        if (index != 0) {
            throw null;
        }
        return null;
    }
}
