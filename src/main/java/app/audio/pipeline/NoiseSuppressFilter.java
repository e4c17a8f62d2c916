/*
 * Runs PCM audio through a NoiseSuppressor and does not work in place. The input accepts 16-bit or
 * float PCM at 16, 32 or 48 kHz. On connect, the port maps the remote config level to a
 * NoiseLevel, then builds and prepares a suppressor for the connected format; if preparation
 * fails, the connection fails. processFrame works under lock. If level differs from the
 * suppressor's own level, it rebuilds the suppressor and feeds it the unrolled contents of
 * pcmBuffer; otherwise it processes the packet directly. The packet length is then set from the
 * processed count. flush and doRelease also take lock before touching the suppressor.
 */
package app.audio.pipeline;

import app.audio.pipeline.AudioPort;
import flow.Port;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import format.MediaFormat2;
import format.StatusCode2;
import app.listen.NoiseLevel;
import audio.AudioFormat;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import com.sydatro.Infrastructure.media.core.engine.config.RemoteConfigHolder;
import com.sydatro.Infrastructure.media.core.engine.config.entity.processor.NoiseSuppressConfig;
import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.NoiseSuppressor;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AI 降噪过滤器
 * <p>
 * 输入：当前仅支持 PCM 数据，位宽支持 16bit/32bit float，采样率支持 16k/32k/48k Hz
 */
public final class NoiseSuppressFilter extends AudioEffectNode {

    /**
     * 降噪消息类型
     */
    public static final class NoiseSuppressFilterType extends StatusCode2 {

        /**
         * 降噪器初始化失败
         */
        public static final NoiseSuppressFilterType processorError = new NoiseSuppressFilterType(
                Status2.PROCESSOR_ERROR.getCode(),
                TypeRegistry.INSTANCE.getTypeId(NoiseSuppressFilter.class.getName()),
                (short) 1,
                (short) 0);

        public NoiseSuppressFilterType(long code, short typeId, short index, short detail) {
            super(code, typeId, index, detail);
        }
    }

    /**
     * 降噪 input
     */
    public static final class NoiseSuppressInput extends AudioEffectInputPort {
        public final NoiseSuppressFilter owner;

        public NoiseSuppressInput(NoiseSuppressFilter node) {
            super(node, 0);
            owner = node;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            // 检查采样格式
            AudioFormat.SampleFormat supportedSampleFormats = format.audioFormat.sampleFormat;
            if (supportedSampleFormats != AudioFormat.SampleFormat.PCM_16_BIT
                    && supportedSampleFormats != AudioFormat.SampleFormat.PCM_FLOAT)
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;

            // 检查采样率
            int[] supportedRates = new int[]{16000, 32000, 48000};
            boolean sampleRateSupported = false;
            for (int integer : supportedRates) {
                if (format.audioFormat.sampleRate == integer) {
                    sampleRateSupported = true;
                    break;
                }
            }
            if (!sampleRateSupported) return FormatCheckResult.SAMPLE_RATE_NOT_MATCHED;

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final boolean setConnected(boolean success, Port.PortState checkType) {
            if (success) {
                NoiseSuppressConfig config = RemoteConfigHolder.getInstance()
                        .getRemoteConfig()
                        .getProcessorConfig()
                        .getNoiseSuppressConfig();

                NoiseLevel level;
                // Config levels 0 to 4 map to LOW through PRO_MAX, and any other value falls back
                // to LOW. The raw config number, not the mapped level, is still what goes into the
                // suppressor config below.
                switch (config.getLevel()) {
                    case 0:
                        level = NoiseLevel.LOW;
                        break;
                    case 1:
                        level = NoiseLevel.MEDIUM;
                        break;
                    case 2:
                        level = NoiseLevel.HIGH;
                        break;
                    case 3:
                        level = NoiseLevel.MAX;
                        break;
                    case 4:
                        level = NoiseLevel.PRO_MAX;
                        break;
                    default:
                        level = NoiseLevel.LOW;
                        break;
                }

                owner.level = level;
                NoiseSuppressor.Config cfg = new NoiseSuppressor.Config(config.getLevel()); // 降噪等级参数
                owner.suppressor = new NoiseSuppressor(cfg);
                AudioFormat audioFormat = owner.inputPort.connectedFormat.audioFormat;
                boolean prepared = owner.suppressor.prepare(audioFormat.sampleFormat,
                        audioFormat.sampleRate, audioFormat.channels);
                // If prepare fails, false is returned without calling the base setConnected.
                if (!prepared) {
                    return false;
                }
            }
            // When success is false, no suppressor is built and the base class is told of the
            // failed connect.
            super.setConnected(success, checkType);
            return success;
        }
    }

    public static final class NoiseSuppressOutput extends AudioEffectOutputPort {

        public NoiseSuppressOutput(AudioEffectNode parent) {
            super(parent);
        }
    }

    /**
     * Guards the replacement and use of suppressor in processFrame and flush.
     */
    public final Object lock = new Object();

    /**
     * Created and prepared in setConnected, and may be replaced by a new instance in processFrame;
     * flush and doRelease expect it to exist.
     */
    public NoiseSuppressor suppressor;
    /**
     * Target level compared with the suppressor's own level on every frame; a mismatch triggers a
     * rebuild.
     */
    public NoiseLevel level;
    public ByteBuffer tempBuffer; // 容量与 pcmBuffer.buffer 相同的临时缓冲

    /** The PCM ring buffer that a suppressor rebuild unrolls into tempBuffer. */
    public final PcmRingBuffer pcmBuffer = new PcmRingBuffer();

    public NoiseSuppressFilter(String name, AudioPort.PortDirection direction) {
        super(name, direction);
    }

    @Override
    public final boolean flush(int streamIndex) {
        synchronized (lock) {
            suppressor.flush();
        }
        return super.flush(streamIndex);
    }

    @Override
    public final Clock doRelease() {
        synchronized (lock) {
            suppressor.release();
        }
        return Status2.SUCCESS;
    }

    @Override
    public final boolean supportsInPlace() {
        return false;
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new NoiseSuppressInput(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new NoiseSuppressOutput(this);
    }

    @Override
    public final Clock processFrame(Packet audioData, boolean streambufferMode) {
        AudioFormat setDataFormat = audioData.source().audioFormat;
        // The packet's size() in bytes divided by bytes per sample: 1920 bytes of 16-bit audio
        // give 960.
        int frameCount = audioData.size() / setDataFormat.sampleFormat.bytesPerSample();
        int processedFrames;
        synchronized (lock) {
            // The new suppressor is fully prepared before the old one is released. A failed
            // rebuild therefore releases only the new instance, keeps the current one and returns
            // processorError.
            if (level.value() != suppressor.getNoiseSuppressLevel()) {
                // 降噪实例和系统 noiseLevel 没有同步，则重启
                NoiseSuppressor.Config cfg = new NoiseSuppressor.Config(level.value()); // 降噪等级参数
                NoiseSuppressor s = new NoiseSuppressor(cfg);
                AudioFormat inputFormat = inputPort.connectedFormat.audioFormat;
                boolean prepared = s.prepare(inputFormat.sampleFormat,
                        inputFormat.sampleRate,
                        inputFormat.channels);
                if (!prepared) {
                    s.release();
                    return NoiseSuppressFilterType.processorError;
                }
                suppressor.release();
                suppressor = s;
                // init tempBuffer
                if (tempBuffer == null) {
                    Buffer pcmData = pcmBuffer.buffer;
                    tempBuffer = ByteBuffer.allocateDirect(pcmData == null ? 0 : pcmData.capacity())
                            .order(ByteOrder.nativeOrder());
                }
                ByteBuffer arrangedBuffer = tempBuffer;
                int bypassLength = 0;
                // 拷贝环形缓冲中的数据（处理回绕）
                int currentSize = pcmBuffer.size;
                if (pcmBuffer.buffer != null) {
                    int readPos = pcmBuffer.offset;
                    int available = pcmBuffer.buffer.capacity() - readPos;
                    int firstChunk = Math.min(currentSize, Math.min(currentSize, available));
                    ByteBufferHelper.copyBuffer(pcmBuffer.buffer, readPos, arrangedBuffer, 0, firstChunk);
                    bypassLength = firstChunk;
                    if (firstChunk != currentSize) {
                        int remaining = pcmBuffer.size - firstChunk;
                        if (remaining > 0) {
                            int secondChunk = Math.min(
                                    currentSize - firstChunk,
                                    Math.min(remaining, pcmBuffer.buffer.capacity()));
                            ByteBufferHelper.copyBuffer(pcmBuffer.buffer, 0, arrangedBuffer, firstChunk, secondChunk);
                            bypassLength += secondChunk;
                        }
                    }
                }

                // The unrolled byte count is converted to samples. That count and tempBuffer, not
                // the incoming packet, are passed to the newly built suppressor.
                int frameSizePerChannel = bypassLength / setDataFormat.sampleFormat.bytesPerSample();
                processedFrames = suppressor.process(tempBuffer, frameSizePerChannel, frameCount);
            } else {
                int dataLength;
                // In stream-buffer mode -1 is passed as the length. Otherwise the filled length is
                // passed in samples; for example, 960 bytes of 16-bit audio give 480.
                if (streambufferMode) {
                    dataLength = -1;
                } else {
                    // 传递帧数
                    dataLength = audioData.length() / setDataFormat.sampleFormat.bytesPerSample();
                }
                processedFrames = suppressor.process(audioData.getBuffer(), dataLength, frameCount);
            }
        }

        // The processed count is converted back to bytes: 480 frames of float audio at 4 bytes
        // each give 1920.
        int originDataLength = setDataFormat.sampleFormat.bytesPerSample() * processedFrames;

        // A zero or negative result means there is nothing to pass on, so NO_OUTPUT is returned
        // and the packet length is left as it was.
        if (originDataLength <= 0) return ProcessorResult.NO_OUTPUT;

        audioData.setLength(originDataLength);

        return Status2.SUCCESS;
    }
}
