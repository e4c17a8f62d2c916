/*
 * Placeholder audio node that reports two ports, all of them null, and single-element input and
 * output lists holding null. processInput and doPrepare fail with a NullPointerException, because
 * they throw null.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Port;
import app.time.Timestamp;

import java.util.Vector;

/**
 * 占位音频节点：只有一个空输入和一个空输出，不支持分段与重置
 */
public final class StubAudioNode extends AudioNode
{
    @Override
    public Vector<AudioInputPort> getInputs()
    {
        Vector<AudioInputPort> vec = new Vector<>();
        vec.add(null);
        return vec;
    }

    @Override
    public boolean processInput(int pinIndex, Timestamp segmentTime)
    {
        throw null;
    }

    @Override
    public Vector<AudioNodeOutput> getOutputs()
    {
        Vector<AudioNodeOutput> vec = new Vector<>();
        vec.add(null);
        return vec;
    }

    @Override
    public Clock doPrepare()
    {
        throw null;
    }

    @Override
    public int getPortCount()
    {
        return 2;
    }

    @Override
    public Port getPort(int index)
    {
        return null;
    }

    protected StubAudioNode()
    {
        // Passes a null name to the base node.
        super(null);
    }
}
