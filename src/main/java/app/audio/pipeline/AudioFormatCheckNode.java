/*
 * Restricts an in-place effect chain to float PCM audio at 16, 32 or 48 kHz. Its checkFormat tests
 * major type, subtype, sample format and sample rate in that order, and the first mismatch picks
 * the result. The ports come from the createInputPort and createOutputPort factory methods that
 * the effect base class calls.
 */
package app.audio.pipeline;

import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port.PortState;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;

public final class AudioFormatCheckNode extends AudioEffectNode {

    public static final class AudioFormatCheckInput extends AudioEffectNode.AudioEffectInputPort {
        public final AudioFormatCheckNode node;

        public AudioFormatCheckInput(AudioFormatCheckNode f) {
            super(f, 0);
            node = f;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 fmt) {
            if (fmt.type != MediaType2.AUDIO)
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (fmt.subType != MediaSubType.PCM_DATA)
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            AudioFormat af = fmt.audioFormat;
            if (af.sampleFormat != SampleFormat.PCM_FLOAT) {
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }
            // Only the three listed rates fall through to break; every other rate returns at once.
            switch (af.sampleRate) {
                case 16000:
                case 32000:
                case 48000:
                    break;//Sample rate supported
                default:
                    return FormatCheckResult.SAMPLE_RATE_NOT_MATCHED;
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
                AudioFormat format = connectedFormat.audioFormat;
                throw null;
            }
            super.setConnected(connected, position);
            return connected;
        }
    }

    public static final class AudioFormatCheckOutput extends AudioEffectNode.AudioEffectOutputPort {
        public AudioFormatCheckOutput(AudioEffectNode node) {
            super(node);
        }
    }

    protected AudioFormatCheckNode() {
        super(null, null);
    }

    /**
     * Returning true declares that the node works on packets in place rather than copying them to
     * separate output buffers.
     */
    @Override
    public final boolean supportsInPlace() {
        return true;
    }

    @Override
    public final boolean flush(int timerId) {
        throw null;
    }

    @Override
    public final Clock processFrame(Packet packet, boolean frame) {
        if (!frame) {
            packet.length();
        }
        packet.getBuffer();
        throw null;
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new AudioFormatCheckInput(this);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new AudioFormatCheckOutput(this);
    }
}
