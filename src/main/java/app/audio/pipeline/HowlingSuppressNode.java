/*
 * Applies a howling suppression effect to 48000 Hz float PCM audio, passing each packet through a
 * HowlingSuppressor built from the remote processor configuration. The input port rejects other
 * formats. On a successful connection it prepares the suppressor with the connected audio format
 * before notifying its base port. processFrame and flush touch the suppressor only while holding
 * lock, so a flush cannot interleave with a frame being processed.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.config.RemoteConfigHolder;
import com.sydatro.Infrastructure.media.core.engine.config.entity.processor.HowlingSuppressConfig;
import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.HowlingSuppressor;

import audio.AudioFormat;
import format.MediaFormat2;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import app.typeregistry.Status2;

/**
 * 啸叫Suppress节点
 *
 * 这个节点用来应用啸叫Suppress效果.
 */
public final class HowlingSuppressNode extends AudioEffectNode
{
    public final HowlingSuppressor suppressor;
    public final Object lock = new Object();

    /**
     * 构造方法
     * @param name Name of the node.
     */
    public HowlingSuppressNode(String name)
    {
        super(name, AudioPort.PortDirection.UP_STREAM);

        // Suppressor parameters are read from the remote config once, in the constructor.
        HowlingSuppressConfig howlingSuppressorConfig =
                RemoteConfigHolder.getInstance().getRemoteConfig().getProcessorConfig().getHowlingSuppressConfig();

        HowlingSuppressor.Params builder =
                new HowlingSuppressor.Params();

        builder.ptpr = howlingSuppressorConfig.getPtpr();
        builder.papr = howlingSuppressorConfig.getPapr();
        builder.pnpr = howlingSuppressorConfig.getPnpr();
        builder.ipmpLength = howlingSuppressorConfig.getIpmpLength();
        builder.ipmp = howlingSuppressorConfig.getIpmp();

        suppressor = new HowlingSuppressor(builder);
    }

    /**
     * 检查是否是一个Source节点.
     *
     * @return 始终返回false.
     */
    @Override
    public final boolean supportsInPlace() {
        return false;
    }

    @Override
    public final AudioPort.PortInput createInputPort()
    {
        return new HowlingInputPort(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort()
    {
        return new HowlingOutputPort(this);
    }

    @Override
    public final boolean flush(int i)
    {
        // 清空抑制器内部缓存的数据
        synchronized (lock){
            suppressor.flush();
        }
        // The suppressor's buffered data is cleared before the base class flush runs, and the base
        // result is returned.
        return super.flush(i);
    }

    /**
     * 用来处理输入的数据.
     *
     * @param buffer      需要处理的buffer
     * @return 处理结果
     **/
    @Override
    public final Clock processFrame(Packet buffer, boolean isPreBuffer)
    {
        // A pre-buffer frame is passed with length -1 instead of its packet length; whatever the
        // suppressor returns becomes the packet's new length.
        int length = isPreBuffer ? -1 : buffer.length();

        synchronized (lock){
            length = suppressor.process(buffer.getBuffer(), length);
        }


        // A returned length of zero or less is treated as failure and leaves the packet length
        // unchanged; for example, 0 gives PROCESS_ERROR, while 1920 sets the length to 1920.
        if(length <= 0){
            return ProcessorResult.PROCESS_ERROR;
        }

        buffer.setLength(length);

        return Status2.SUCCESS;
    }

    public static final class HowlingOutputPort extends AudioEffectOutputPort
    {
        public HowlingOutputPort(AudioEffectNode node)
        {
            super(node);
        }
    }

    public static final class HowlingInputPort extends AudioEffectInputPort
    {
        public final HowlingSuppressNode node;

        public HowlingInputPort(HowlingSuppressNode node)
        {
            super(node, 0);
            this.node = node;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 mediaFormat)
        {
            // Checks run in the order major type, PCM subtype, float sample format, then a fixed
            // 48000 Hz rate; channel count is not checked.
            if(mediaFormat.type != MediaFormat2.MediaType2.AUDIO)
            {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }

            if(mediaFormat.subType != MediaFormat2.MediaSubType.PCM_DATA){
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }

            AudioFormat format = mediaFormat.audioFormat;
            if(!format.sampleFormat.equals(AudioFormat.SampleFormat.PCM_FLOAT)){
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }

            if(format.sampleRate != 48000){
                return FormatCheckResult.SAMPLE_RATE_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final boolean setConnected(boolean isSuccess, Port.PortState fromState)
        {

            if (isSuccess)
            {
                // prepare runs only on a successful connection, and its result replaces isSuccess,
                // so a failed prepare is reported to super.setConnected as a failed connection.
                isSuccess = node.suppressor.prepare(connectedFormat.audioFormat);
            }

            super.setConnected(isSuccess, fromState);

            return isSuccess;
        }

        @Override
        public final int getMaxCount() {
            // Allows up to 8, against 2 for AudioConvertInputPort.
            return 8;
        }
    }
}
