/*
 * Stands in as an audio node with no processing: its name is null, getInputs returns a list
 * holding a single null entry and getPort(0) returns null, while every other method throws a
 * NullPointerException.
 */
package app.audio.pipeline;

import java.util.Vector;

import flow.Clock;
import flow.Port;
import app.time.Timestamp;

/**
 * 空管线阶段存根（无实际音频处理能力）
 *
 * <p>除 {@link #getInputs()} 和端口0的 {@link #getPort(int)} 外，其余方法都会抛出 NullPointerException。</p>
 */
public final class NullStageStub extends AudioNode
{
    protected NullStageStub()
    {
        super(null);
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        Vector<AudioInputPort> inputs = new Vector<>();
        inputs.add(null);
        return inputs;
    }


    @Override
    public final Port getPort(int index)
    {
        if (index != 0) {
            // throw null raises a NullPointerException, so only index 0 returns normally.
            throw null;
        }
        return null;
    }

    @Override
    public final boolean processInput(int f, Timestamp t)
    {
        throw null;
    }

    @Override
    public final boolean drainBuffer(int i)
    {
        throw null;
    }

    @Override
    public final boolean flush(int i)
    {
        throw null;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        // Passing null to the Collection constructor of Vector throws NullPointerException, so
        // this never returns a list.
        return new Vector<>(null);
    }

    @Override
    public final int getPortCount()
    {
        throw null;
    }

    @Override
    public final Clock doRelease(){throw null;}
}
