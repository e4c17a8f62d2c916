/*
 * Passes PCM audio through unchanged while feeding each packet's bytes to an AudioPowerCalculator.
 * The input port accepts only 16-bit or float PCM. On a successful connect it stores the connected
 * audio format in inputFormat and prepares the calculator with it, and the connect fails if
 * preparation fails. processBuffer hands every packet's filled bytes to the calculator, doStop
 * queries it before the base stop, and doRelease releases it. Packets must arrive only after a
 * successful connect, because processBuffer reads inputFormat.
 */
package app.audio.pipeline;

import app.audio.pipeline.AudioPort;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import format.MediaFormat2;
import audio.AudioFormat;
import sync.FrameData;
import app.typeregistry.Status2;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioPowerCalculator;

import java.nio.ByteBuffer;

/**
 * 原始PCM音频数据功率过滤器
 * 输入 PCM 数据，输出 PCM 数据
 * <p>
 * 其默认输出没有任何变化，但可以获取到音频功率
 */
public final class AudioPowerFilter extends AudioAnalyzerNode {

    /**
     * 输入端口，接受 16bit / float 的音频数据
     */
    public static final class AudioPowerInput extends AudioAnalyzerInput {
        public final AudioPowerFilter owner;

        public AudioPowerInput(AudioPowerFilter node) {
            super(node, 0);
            owner = node;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            AudioFormat.SampleFormat sampleFormat = format.audioFormat.sampleFormat;
            if (sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT && sampleFormat != AudioFormat.SampleFormat.PCM_16_BIT)
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final boolean setConnected(boolean success, PortState checkType) {
            // The base class is called first so connectedFormat is set before it is read below. A
            // false result from prepare turns a successful connect into a failure.
            super.setConnected(success, checkType);
            if (success) {
                owner.inputFormat = this.connectedFormat.audioFormat;
                boolean prepared = owner.powerCalculator.prepare(this.connectedFormat.audioFormat);
                if (!prepared) return false;
            }
            return success;
        }
    }

    public static final class AudioPowerOutput extends AudioAnalyzerOutput {

        public AudioPowerOutput(AudioPort node, int index) {
            super(node, index);
        }
    }

    /**
     * Owned by this filter. It is prepared on connect and released in doRelease.
     */
    public final AudioPowerCalculator powerCalculator = new AudioPowerCalculator();

    /**
     * Audio format of the connected input, set in AudioPowerInput.setConnected and null until
     * then.
     */
    public AudioFormat inputFormat;

    public AudioPowerFilter(String name) {
        super(name, AudioPort.PortDirection.UP_STREAM);
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new AudioPowerInput(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new AudioPowerOutput(this, 0);
    }

    @Override
    public final Clock processBuffer(Packet buffer) {
        int frameSizePerChannel = buffer.length() / inputFormat.channels;
        int frameCount = frameSizePerChannel / inputFormat.sampleFormat.bytesPerSample();
        ByteBuffer audioData = buffer.getBuffer();
        int dataLength = buffer.length();
        // putData is given length(), the filled byte count, rather than the packet's capacity.
        powerCalculator.putData(audioData, dataLength);
        // 默认输出没有改变原始数据
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doRelease() {
        powerCalculator.release();
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doStop(FrameData level) {
        // Asks the calculator for RMS and then the maximum value, and only then hands the stop to
        // the base class.
        powerCalculator.calculateRMS();
        powerCalculator.getMaxValue();
        return super.doStop(level);
    }
}
