/*
 * Converts PCM audio packets from the sample format of the input connection to the sample format
 * given at construction, keeping sample rate and channel count unchanged. The input port receives
 * each packet and takes an empty packet from the output port's allocator. It hands both buffers to
 * convertSamples, then sets the output length and delivers the packet through the output port. The
 * output port offers one format, the input's connected format with the sample format replaced, and
 * accepts a downstream format only if its rate and channels match the input. The input must
 * therefore be connected before the output side is negotiated.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioSampleConvertor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import format.MediaFormat2;
import format.StatusCode2;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import app.typeregistry.TypeRegistry;
import app.typeregistry.Status2;

import static audio.AudioFormat.SampleFormat.PCM_16_BIT;
import static audio.AudioFormat.SampleFormat.PCM_24_BIT;
import static audio.AudioFormat.SampleFormat.PCM_32_BIT;
import static audio.AudioFormat.SampleFormat.PCM_64_BIT;
import static audio.AudioFormat.SampleFormat.PCM_8_BIT;
import static audio.AudioFormat.SampleFormat.PCM_FLOAT;

/**
 * 音频采样格式转换节点类
 *
 **/
public final class AudioConvertNode extends AudioNode
{
    /**
     * Used by the float and 16-bit conversion branches of convertSamples, and released in
     * doRelease along with the output allocator.
     */
    public final AudioSampleConvertor convertor;
    public final AudioConvertInputPort inputPort;
    public final AudioConvertOutputPort outputPort;
    /**
     * Target sample format, copied into the single format that the output port offers.
     */
    public final SampleFormat outputSampleType;

    public AudioConvertNode(String name, SampleFormat outputSampleType)
    {
        super(name);
        this.convertor = new AudioSampleConvertor();

        // Both ports keep a reference to this node, which is how processFrame and the output
        // port's format checks reach each other and the convertor.
        this.inputPort = new AudioConvertInputPort(this);
        this.outputPort = new AudioConvertOutputPort(this);

        this.outputSampleType = outputSampleType;
    }

    /**
     * 转换 sample byte buffer
     *
     * @param in 输入 buffer
     * @param inFormat 输入 sample format
     * @param out 输出 buffer
     * @param outFormat 输出 sample format
     * @param sampleCount 转换 sample 数据数量
     * @return 转换是否成功
     */
    public final boolean convertSamples(ByteBuffer in, AudioFormat inFormat, ByteBuffer out, AudioFormat outFormat, int sampleCount)
    {
        // Dispatch is on the input sample format first and then on the output format. An input or
        // output format outside the six PCM kinds listed returns false, which makes processFrame
        // release the output packet and report CODEC_ERROR_RESULT. Where the two formats are
        // equal, out.put(in) copies every byte from the input's position to its limit rather than
        // sampleCount samples, and it throws if out lacks room.
        if(inFormat.sampleFormat == PCM_8_BIT)
        {
            // From - 8bit
            if(outFormat.sampleFormat == PCM_8_BIT)
            {
                // To - 8bit, just copy
                out.put(in);
            }
            else if(outFormat.sampleFormat == PCM_16_BIT ||
                    outFormat.sampleFormat == PCM_24_BIT ||
                    outFormat.sampleFormat == PCM_32_BIT ||
                    outFormat.sampleFormat == PCM_64_BIT||
                    outFormat.sampleFormat == PCM_FLOAT)
            {
                // To - int16, int24, int32, int64, float
                // TODO
            }
            else
            {
                // Unsupported format
                return false;
            }
        }
        else if(inFormat.sampleFormat == PCM_16_BIT)
        {
            // From - int16
            if(outFormat.sampleFormat == PCM_8_BIT)
            {
                // To - int8
                // TODO
            }
            else if(outFormat.sampleFormat == PCM_16_BIT)
            {
                // To - int16, just copy
                out.put(in);
            }
            else if(outFormat.sampleFormat == PCM_24_BIT ||
                    outFormat.sampleFormat == PCM_32_BIT ||
                    outFormat.sampleFormat == PCM_64_BIT)
            {
                // To - int24, int32, int64
                // TODO
            }
            else if(outFormat.sampleFormat == PCM_FLOAT)
            {
                // To - float
                convertor.int16ByteBufferToFloatByBuffer(in, out, sampleCount);
            }
            else
            {
                // Unsupported format
                return false;
            }
        }
        else if(inFormat.sampleFormat == PCM_24_BIT)
        {
            // From - int24
            if(outFormat.sampleFormat == PCM_8_BIT ||
               outFormat.sampleFormat == PCM_16_BIT)
            {
                // To - int8, int16
                // TODO
            }
            else if(outFormat.sampleFormat == PCM_24_BIT)
            {
                // To - int24, just copy
                out.put(in);
            }
            else if(outFormat.sampleFormat == PCM_32_BIT ||
                    outFormat.sampleFormat == PCM_64_BIT ||
                    outFormat.sampleFormat == PCM_FLOAT)
            {
                // To - int32, int64, float
                // TODO
            }
            else
            {
                // Unsupported format
                return false;
            }
        }
        else if(inFormat.sampleFormat == PCM_32_BIT)
        {
            // From - int32
            if(outFormat.sampleFormat == PCM_8_BIT ||
               outFormat.sampleFormat == PCM_16_BIT ||
               outFormat.sampleFormat == PCM_24_BIT)
            {
                // To - int8, int16, int24
                // TODO
            }
            else if(outFormat.sampleFormat == PCM_32_BIT)
            {
                // To - int32, just copy
                out.put(in);
            }
            else if(outFormat.sampleFormat == PCM_64_BIT ||
                    outFormat.sampleFormat == PCM_FLOAT)
            {
                // To - float, int64
                // TODO
            }
            else
            {
                // Unsupported format
                return false;
            }
        }
        else if(inFormat.sampleFormat == PCM_64_BIT)
        {
            // From - int64
            if(outFormat.sampleFormat == PCM_8_BIT ||
               outFormat.sampleFormat == PCM_16_BIT ||
               outFormat.sampleFormat == PCM_24_BIT ||
               outFormat.sampleFormat == PCM_32_BIT)
            {
                // To - int8, int16, int24, int32
                // TODO
            }
            else if(outFormat.sampleFormat == PCM_FLOAT)
            {
                // To - float
            }
            else if(outFormat.sampleFormat == PCM_64_BIT)
            {
                // To - int64, just copy
                out.put(in);
            }
            else
            {
                // Unsupported format
                return false;
            }
        }
        else if(inFormat.sampleFormat == PCM_FLOAT)
        {
            // From - float
            if(outFormat.sampleFormat == PCM_8_BIT)
            {

            }
            else if(outFormat.sampleFormat == PCM_16_BIT)
            {
                // Float to 16-bit goes through the convertor with the explicit sampleCount, unlike
                // the copy branches, which ignore sampleCount.
                convertor.floatByteBufferToInt16ByBuffer(in, out, sampleCount);
            }
            else if(outFormat.sampleFormat == PCM_24_BIT)
            {

            }
            else if(outFormat.sampleFormat == PCM_32_BIT)
            {

            }
            else if(outFormat.sampleFormat == PCM_64_BIT)
            {

            }
            else if(outFormat.sampleFormat == PCM_FLOAT)
            {
                out.put(in);
            }
            else
            {
                return false;
            }
        }
        else
        {
            // Unsupported format
            return false;
        }

        // Reaching here means both formats were recognized; true tells processFrame to size and
        // deliver the output packet.
        return true;
    }

    @Override
    public final int getPortCount()
    {
        // Ports are numbered 0 for input and 1 for output, matching getPort.
        return 2;
    }

    @Override
    public final Port getPort(int index)
    {
        // Index 0 is the input port and 1 the output port; any other index, negative included,
        // returns null instead of throwing.
        if(index == 0){
            return inputPort;
        }else if(index == 1){
            return outputPort;
        }else {
            return null;
        }
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        // A new Vector is built on every call, so changing the returned list does not change the
        // node's ports.
        Vector<AudioInputPort> inputs = new Vector<>();
        inputs.add(inputPort);
        return inputs;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> outputs = new Vector<>();
        outputs.add(outputPort);
        return outputs;
    }

    @Override
    public final Clock doRelease()
    {
        // The output allocator is released only when present, while the convertor is released in
        // every case, and the method reports SUCCESS.
        if(outputPort.allocator != null){
            outputPort.allocator.release();
        }

        convertor.release();

        return Status2.SUCCESS;
    }

    /**
     * Error statuses returned by processFrame. Each combines a Status2 code with this node's
     * registered type id and a local id: 1 for allocator failure and 2 for conversion failure.
     */
    public static final class ConvertResult extends StatusCode2
    {
        public static final ConvertResult ALLOCATOR_ERROR_RESULT = new ConvertResult(Status2.ALLOCATOR_ERROR, (short)0x1);
        public static final ConvertResult CODEC_ERROR_RESULT = new ConvertResult(Status2.CODEC_ERROR, (short)0x2);

        public ConvertResult(Status2 status, short id)
        {
            // The type id is looked up in TypeRegistry by this class's full name each time a
            // ConvertResult is built; the last field is fixed at 0.
            super(status.getCode(),
                  TypeRegistry.INSTANCE.getTypeId(AudioConvertNode.class.getName()),
                  id,
                  (short) 0);
        }
    }

    public static final class AudioConvertOutputPort extends AudioNodeOutput
    {
        public final AudioConvertNode node;

        public AudioConvertOutputPort(AudioConvertNode owner)
        {
            super(owner, 0);
            node = owner;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 mediaFormat)
        {
            // Checks run in the order major type, PCM subtype, sample rate, channel count, and
            // return the first mismatch; the sample format is not compared, so any sample format
            // passes.
            if(mediaFormat.type != MediaFormat2.MediaType2.AUDIO){
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }

            if(mediaFormat.subType != MediaFormat2.MediaSubType.PCM_DATA){
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }

            // Reads the input port's connected format directly, so this check needs the input side
            // connected first.
            AudioFormat inFormat = node.inputPort.connectedFormat.audioFormat;
            AudioFormat outFormat = mediaFormat.audioFormat;

            if(outFormat.sampleRate != inFormat.sampleRate){
                return FormatCheckResult.SAMPLE_RATE_NOT_MATCHED;
            }

            if(outFormat.channels != inFormat.channels){
                return FormatCheckResult.CHANNEL_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final Vector<MediaFormat2> getOutputFormats()
        {
            AudioConvertNode owner = node;

            // Without an input connection there is no format to derive from, and null is returned
            // rather than an empty list.
            if(owner.inputPort.isConnected()){
                MediaFormat2 inputFormat = owner.inputPort.connectedFormat;
                // The offered format is built from the input's connected format, so rate and
                // channels match what checkFormatCompatibility later requires; only the sample
                // format is replaced.
                MediaFormat2 supportedFormat = new MediaFormat2(inputFormat);
                SampleFormat format = owner.outputSampleType;
                supportedFormat.audioFormat.sampleFormat = format;
                Vector<MediaFormat2> supportedFormats = new Vector<>();
                supportedFormats.add(supportedFormat);
                return supportedFormats;
            }else{
                return null;
            }
        }

        @Override
        public final int getMaxBuffers()
        {
            return 2;
        }

        @Override
        public final int getBufferCount(MediaFormat2 fromFormat)
        {
            AudioConvertNode owner = node;
            // The input is reached through getInputs, which holds only inputPort; an unconnected
            // input yields a count of 0.
            AudioInputPort input = owner.getInputs().get(0);

            if(!input.isConnected()){
                return 0;
            }

            MediaFormat2 inputFormat = input.connectedFormat;
            AudioFormat outputAudioFormat = fromFormat.audioFormat;
            int outFormat = outputAudioFormat.sampleFormat.bytesPerSample();
            int inFormat = inputFormat.audioFormat.sampleFormat.bytesPerSample();
            // The input allocator's priority() is scaled by output bytes per sample over input
            // bytes per sample, then truncated toward zero. If the output sample is twice as wide,
            // the ratio is 2.0 and a priority of 3 gives 6; if it is half as wide, 3 gives 1.5,
            // which truncates to 1.
            float ratio = (float)outFormat / (float)inFormat;
            return (int)(input.getAllocator().priority() * ratio);
        }
    }

    public static final class AudioConvertInputPort extends AudioInputPort
    {
        public final AudioConvertNode node;

        public AudioConvertInputPort(AudioConvertNode owner)
        {
            super(owner, 0);
            node = owner;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format)
        {
            if(format.type != MediaFormat2.MediaType2.AUDIO){
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }

            if(format.subType != MediaFormat2.MediaSubType.PCM_DATA){
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats()
        {
            return null;
        }

        @Override
        public final Clock processFrame(Packet inPacket)
        {
            AudioConvertNode node = this.node;
            AudioConvertOutputPort outputPort = node.outputPort;

            Clock status;

            try
            {
                // The output packet comes from the output port's allocator. A null packet counts
                // as an error only while the allocator is running; otherwise this frame is dropped
                // with SUCCESS.
                Packet outPacket = outputPort.allocator.get();

                if(outPacket == null)
                {
                    if(outputPort.allocator.isRunning()){
                        status = ConvertResult.ALLOCATOR_ERROR_RESULT;
                    }else{
                        status = Status2.SUCCESS;
                    }
                }
                else
                {
                    ByteBuffer out = outPacket.getBuffer();
                    ((Buffer) out).rewind();

                    ByteBuffer in = inPacket.getBuffer();
                    ((Buffer) in).rewind();

                    // The input sample format comes from the packet's own source format, not from
                    // the port's connected format.
                    AudioFormat inFormat = inPacket.source().audioFormat;

                    // Length is divided only by bytes per sample, so the count covers single
                    // values across all channels; for example, 4096 bytes with a bytesPerSample of
                    // 2 gives 2048.
                    int sampleCount = inPacket.length() / inFormat.sampleFormat.bytesPerSample();

                    // result starts false so that an exception thrown from convertSamples also
                    // releases the output packet in the finally block before it propagates.
                    boolean result = false;
                    try
                    {
                        result = node.convertSamples(in, inFormat, out, outPacket.source().audioFormat, sampleCount);
                    }
                    finally
                    {
                        if(!result)
                        {
                            outPacket.release();
                        }
                    }

                    // A failed conversion has already released outPacket in the finally block
                    // above, so only the status is set here.
                    if(!result)
                    {
                        status = ConvertResult.CODEC_ERROR_RESULT;
                    }
                    else
                    {
                        outPacket.setStart(inPacket.getDuration());
                        outPacket.setEnd(inPacket.header());

                        // Output length is recomputed from the sample count and the output
                        // format's width; for example, 2048 samples at 4 bytes per sample gives
                        // 8192 bytes.
                        int length = sampleCount * outPacket.source().audioFormat.sampleFormat.bytesPerSample();
                        outPacket.setLength(length);

                        // On success the packet is handed to deliver and not released by this
                        // method, and the deliver status becomes the result.
                        status = outputPort.deliver(outPacket);
                    }
                }
            }
            finally
            {
                // The input packet is released on every path, including allocator failure,
                // conversion failure and exceptions, so it is not usable after processFrame
                // returns.
                inPacket.release();
            }

            return status;
        }

        @Override
        public final int getInputCount()
        {
            return 0;
        }

        @Override
        public final int getMaxCount()
        {
            return 2;
        }
    }
}
