/*
 * Feeds every audio packet that passes through the node to an AudioPrioriCalculator, which the
 * node creates, initializes when its input connects, and releases. The input port accepts float or
 * 16-bit PCM audio. After a successful connection it initializes the calculator with the connected
 * audio format, and processBuffer then passes each packet's buffer and length to it. Seeking runs
 * as a task: fetch returns a SeekAction that moves the calculator to the requested timestamp when
 * the task group executes it.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioPrioriCalculator;

import java.nio.ByteBuffer;

import audio.AudioFormat;
import format.MediaFormat2;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import flow.Source2;
import app.typeregistry.Status2;
import handler.TaskGroup;
import app.text.StringDecoder;
import sync.FrameData;
import app.time.Timestamp;

/**
 * 音频Priori计算节点
 *
 * 这个节点把经过的音频数据交给AudioPrioriCalculator处理.
 */
public final class AudioPriorityNode extends AudioAnalyzerNode implements Source2
{
    public final AudioPrioriCalculator calculator;

    /**
     * 构造方法
     * @param name Name of the node.
     */
    public AudioPriorityNode(String name)
    {
        super(name, AudioPort.PortDirection.UP_STREAM);
        // Owned by this node and released in doRelease().
        calculator = new AudioPrioriCalculator();
    }

    @Override
    public final AudioPort.PortInput createInputPort()
    {
        AudioPriorityInputPort port = new AudioPriorityInputPort(this, 0);
        // The port constructor does not set owner; setConnected reads it, so it must be assigned here
        // before any connect.
        port.owner = this;
        return port;
    }

    @Override
    public final AudioPort.PortOutput createOutputPort()
    {
        return new AudioAnalyzerOutput(this, 0);
    }

    @Override
    public final Clock doStop(FrameData entry)
    {
        return super.doStop(entry);
    }

    /**
     * 用来释放当前Node中使用的资源.
     *
     * @return 释放资源的结果.
     */
    @Override
    public final Clock doRelease()
    {
        calculator.release();
        return Status2.SUCCESS;
    }

    /**
     * 处理一帧数据.
     *
     * @param packet 需要处理的帧.
     * @return Status2.
     **/
    @Override
    public final Clock processBuffer(Packet packet)
    {
        // The buffer is passed with the packet's length rather than its limit, and the packet is
        // not released here. The result is SUCCESS whatever the calculator does.
        ByteBuffer buffer = packet.getBuffer();
        long length = packet.length();

        calculator.process(buffer, length);

        return Status2.SUCCESS;
    }

    /**
     * Task-group member that seeks the calculator when executed; getResult reports true without
     * checking what seekTo did.
     */
    public static final class SeekAction extends TaskGroup.CompletingMember
    {
        public final AudioPriorityNode owner;
        public final Timestamp target;

        public SeekAction(AudioPriorityNode owner, Timestamp target)
        {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public final void execute()
        {
            owner.calculator.seekTo(target);
        }

        @Override
        public final String getName() {
            String name = "Aud(ioP)rio*riP+roc,ess-orS.eek/Act0ion";
            // The literal is passed through StringDecoder.removeMarkers before it is returned.
            return StringDecoder.removeMarkers(name);
        }

        @Override
        public final Object getResult() {
            return true;
        }
    }

    /**
     * close does nothing; the calculator is released only through doRelease.
     */
    @Override
    public final void close(){}

    /**
     * 创建把计算器定位到目标时间戳的Seek任务.
     *
     * @return Seek任务.
     */
    @Override
    public final TaskGroup.GroupMember fetch(Timestamp target)
    {
        return new SeekAction(this, target);
    }

    public static final class AudioPriorityInputPort extends AudioAnalyzerNode.AudioAnalyzerInput
    {
        /**
         * Typed reference to the priority node, used by setConnected to reach the calculator.
         */
        public AudioPriorityNode owner;

        public AudioPriorityInputPort(AudioPort owner, int i)
        {
            super(owner, i);
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 mediaFormat)
        {

            // Only the major type and the sample format are checked, and the format must be float
            // or 16-bit; subtype, sample rate and channel count are not checked here.
            if(mediaFormat.type != MediaFormat2.MediaType2.AUDIO)
            {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }

            AudioFormat.SampleFormat format = mediaFormat.audioFormat.sampleFormat;

            if(format != AudioFormat.SampleFormat.PCM_FLOAT &&
               format != AudioFormat.SampleFormat.PCM_16_BIT)
            {
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final boolean setConnected(boolean isSuccess, Port.PortState fromState)
        {
            // super.setConnected receives the original flag before the calculator is initialized,
            // and its return value is ignored. The method's result is the calculator's init result
            // when the connection succeeded, so a failed init returns false even though the base
            // port was told of success.
            super.setConnected(isSuccess, fromState);

            if(isSuccess)
            {
                MediaFormat2 format = this.connectedFormat;
                AudioPriorityNode node = owner;

                AudioFormat audioFormat = format.audioFormat;
                isSuccess = node.calculator.init(audioFormat);
            }

            return isSuccess;
        }
    }
}
