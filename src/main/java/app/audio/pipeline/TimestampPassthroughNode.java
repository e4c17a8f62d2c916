/*
 * Stamps each passing audio frame with a running timestamp that starts at zero and advances by
 * each frame's duration; reset puts it back to zero.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Packet;
import app.typeregistry.Status2;
import app.time.Timestamp;

/**
 * 时间戳节点
 *
 * 这个节点给经过的每一帧设置连续累加的时间戳.
 */
public final class TimestampPassthroughNode extends AudioAnalyzerNode
{
    /**
     * Running position across all frames, created once and changed in place by processBuffer and
     * reset.
     */
    public final Timestamp timestamp;

    /**
     * 构造方法
     * @param name Name of the node.
     */
    public TimestampPassthroughNode(String name)
    {
        super(name, AudioPort.PortDirection.UP_STREAM);
        timestamp = new Timestamp(0L);
    }

    @Override
    public final AudioPort.PortInput createInputPort()
    {
        return new TimestampPassthroughNode.TimestampInputPort(this, 0);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort()
    {
        return new TimestampPassthroughNode.TimestampOutputPort(this, 0);
    }

    @Override
    public final Clock reset()
    {
        // Sets the existing object's value instead of replacing it, since the field is final.
        timestamp.value = 0L;
        return Status2.SUCCESS;
    }

    /**
     * 处理一帧数据.
     *
     * @param frame 需要处理的帧.
     * @return 处理结果.
     **/
    @Override
    public final Clock processBuffer(Packet frame)
    {
        Timestamp timestamp = this.timestamp;

        // setEnd is given the timestamp before add advances it by the frame's duration; with
        // durations 10, 10 and 5, the timestamp holds 0, 10 and 20 at each setEnd call and 25
        // afterwards.
        frame.setEnd(timestamp);

        timestamp.add(frame.getDuration());

        return Status2.SUCCESS;
    }

    public static final class TimestampOutputPort extends AudioAnalyzerNode.AudioAnalyzerOutput
    {
        public TimestampOutputPort(AudioPort owner, int i)
        {
            super(owner, i);
        }
    }

    public static final class TimestampInputPort extends AudioAnalyzerNode.AudioAnalyzerInput
    {
        public TimestampInputPort(AudioPort owner, int i)
        {
            super(owner, i);
        }
    }
}
