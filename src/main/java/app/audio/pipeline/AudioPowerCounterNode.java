/*
 * Feeds float PCM packets into a frequency power counter as an analyzer node. The input port
 * initializes the counter with the connected audio format, and processBuffer passes each packet's
 * buffer and length to it. reset clears the counter, flush flushes it and doRelease releases it,
 * and none of these paths returns anything but SUCCESS.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioFrequencyMaxPowerCounter;

import app.typeregistry.Status2;
import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port.PortState;
import format.MediaFormat2;
import format.MediaFormat2.MediaType2;

import java.nio.ByteBuffer;

public final class AudioPowerCounterNode extends AudioAnalyzerNode {

    public static final class AudioPowerCounterInput extends AudioAnalyzerNode.AudioAnalyzerInput {
        public final AudioPowerCounterNode node;

        public AudioPowerCounterInput(AudioPowerCounterNode node) {
            super(node, 0);
            this.node = node;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 fmt) {
            if (!fmt.type.equals(MediaType2.AUDIO))
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (!fmt.audioFormat.sampleFormat.equals(SampleFormat.PCM_FLOAT))
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final boolean setConnected(boolean connected, PortState state) {
            if (connected) {
                AudioFormat format = connectedFormat.audioFormat;
                node.powerCounter.init(format);
            }
            super.setConnected(connected, state);
            return connected;
        }
    }

    public static final class AudioPowerCounterOutput extends AudioAnalyzerNode.AudioAnalyzerOutput {
        public AudioPowerCounterOutput(AudioPort node, int index) {
            super(node, index);
        }
    }

    public final AudioFrequencyMaxPowerCounter powerCounter = new AudioFrequencyMaxPowerCounter();

    public AudioPowerCounterNode(String name) {
        super(name, AudioPort.PortDirection.UP_STREAM);
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new AudioPowerCounterInput(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new AudioPowerCounterOutput(this, 0);
    }

    @Override
    public final boolean flush(int timer_id) {
        powerCounter.flush();
        return super.flush(timer_id);
    }

    @Override
    public final Clock doRelease() {
        powerCounter.release();
        return Status2.SUCCESS;
    }

    @Override
    public final Clock reset() {
        powerCounter.clear();
        return Status2.SUCCESS;
    }

    /**
     * The whole packet, from its buffer and packet.length(), goes to the counter, and the call
     * returns SUCCESS whatever the counter does with it.
     */
    @Override
    public final Clock processBuffer(Packet packet) {
        ByteBuffer buffer = packet.getBuffer();
        long frame_length = packet.length();
        powerCounter.process(buffer, frame_length);
        return Status2.SUCCESS;
    }
}
