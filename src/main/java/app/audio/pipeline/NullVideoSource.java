/*
 * A node that reports two ports but hands out no port objects: getPort gives null for any index,
 * the input and output lists each hold one null entry, and release throws instead of returning a
 * clock.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Port;

import java.util.Vector;

public final class NullVideoSource extends AudioNode {
    @Override
    public final Clock doRelease() {
        throw new NullPointerException();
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
        // The single null entry means callers get a list of size one, not an empty list.
        Vector<AudioInputPort> ret = new Vector();
        ret.add(null);
        return ret;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> ret = new Vector();
        ret.add(null);
        return ret;
    }

    protected NullVideoSource() {
        super(null);
    }
}
