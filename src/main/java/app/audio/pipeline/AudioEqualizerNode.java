/*
 * Applies an equalizer to float PCM packets as an effect node that does not work in place. The
 * input port initializes the equalizer with the connected audio format when it connects, and a
 * failed init leaves the port disconnected. processFrame and flush both use the equalizer under
 * the same lock, so a flush cannot run in the middle of a frame.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.AudioEqualizer;

import app.typeregistry.Status2;
import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port.PortState;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;

import java.nio.ByteBuffer;

public final class AudioEqualizerNode extends AudioEffectNode {

    public static final class AudioEqualizerInput extends AudioEffectNode.AudioEffectInputPort {
        public final AudioEqualizerNode node;

        public AudioEqualizerInput(AudioEqualizerNode node) {
            super(node, 0);
            this.node = node;
        }

        /**
         * Checks major type, then subtype, then sample format; only PCM_FLOAT samples are
         * accepted.
         */
        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format.type != MediaType2.AUDIO)
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (format.subType != MediaSubType.PCM_DATA)
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            AudioFormat af = format.audioFormat;
            if (af.sampleFormat != SampleFormat.PCM_FLOAT) {
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final int getMaxCount() {
            return 8;
        }

        @Override
        public final boolean setConnected(boolean connected, PortState position) {
            if (connected) {
                AudioEqualizer equalizer = node.equalizer;
                AudioFormat _mf = this.connectedFormat.audioFormat;
                connected = equalizer.init(_mf);
            }
            super.setConnected(connected, position);
            return connected;
        }
    }

    public static final class AudioEqualizerOutput extends AudioEffectNode.AudioEffectOutputPort {
        public AudioEqualizerOutput(AudioEffectNode node) {
            super(node);
        }
    }

    /**
     * Guards every use of equalizer in flush and processFrame.
     */
    public final Object lock = new Object();
    public final AudioEqualizer equalizer = new AudioEqualizer();

    public AudioEqualizerNode(String name) {
        super(name, AudioPort.PortDirection.UP_STREAM);
    }

    @Override
    public final boolean supportsInPlace() {
        return false;
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new AudioEqualizerInput(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new AudioEqualizerOutput(this);
    }

    @Override
    public final boolean flush(int timerId) {
        synchronized (lock) {
            equalizer.flush();
        }
        return super.flush(timerId);
    }

    /**
     * When frame is true, -1 is passed instead of the packet length. A positive result becomes the
     * new packet length, while zero or a negative result gives PROCESS_ERROR and leaves the length
     * unchanged.
     */
    @Override
    public final Clock processFrame(Packet packet, boolean frame) {
        ByteBuffer buffer = packet.getBuffer();
        int length = frame ? -1 : packet.length();
        int frame_length;
        synchronized (lock) {
            frame_length = equalizer.process(buffer, length);
        }
        if (frame_length > 0) {
            packet.setLength(frame_length);
            return Status2.SUCCESS;
        }
        return AudioEffectNode.ProcessorResult.PROCESS_ERROR;
    }
}
