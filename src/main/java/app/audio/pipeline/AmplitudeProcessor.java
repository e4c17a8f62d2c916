/*
 * Scales the samples of 16-bit or float PCM packets by a gain as they pass through an analyzer
 * node. The input port accepts only those two PCM formats. The output port offers a copy of the
 * format the analyzer port connected with. processBuffer hands each packet's buffer to
 * AudioAmplitudeModifier, and a failed modification is reported as AmplitudeStatus.error.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioAmplitudeModifier;

import audio.AudioFormat;
import format.MediaFormat2;
import format.StatusCode2;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import app.util5.AppRuntimeUtils;
import app.text.StringDecoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public final class AmplitudeProcessor extends AudioAnalyzerNode {

    public final AudioAmplitudeModifier amplitudeModifier = new AudioAmplitudeModifier();
    /**
     * These are the gain values: 0 mutes, 1 passes samples through, and -1 means no gain was set.
     * processAmplitude skips modification for 1 and for any negative value.
     */
    private static final float GAIN_MUTING  = 0.0f;
    private static final float GAIN_NORMAL  = 1.0f;
    private static final float GAIN_NOT_SET = -1.0f;
    // negative (not set) or 1.0 leaves the samples untouched
    public volatile float gain = GAIN_NOT_SET;

    /**
     * This is the error status for the node: the code of Status2.CODEC_ERROR, the type id
     * registered for this class name, and error id 1.
     */
    public static final class AmplitudeStatus extends StatusCode2 {
        public static final AmplitudeStatus error;

        static {
            final Status2 base = Status2.CODEC_ERROR;
            final short typeId = TypeRegistry.INSTANCE.getTypeId(AmplitudeProcessor.class.getName());
            error = new AmplitudeStatus(base.getCode(), typeId, (short) 1, (short) 0);
        }

        public AmplitudeStatus(final long code, final short typeId, final short errorId, final short reserved) {
            super(code, typeId, errorId, reserved);
        }
    }

    public AmplitudeProcessor(final String name) {
        // Passes the up-stream direction to the parent analyzer constructor.
        super(name, AudioPort.PortDirection.UP_STREAM);

    }

    public static final class AmplitudeInputPort extends AudioAnalyzerInput {

        public AmplitudeInputPort(final AudioPort port, final int index) {
            super(port, index);
        }

        @Override
        public final FormatCheckResult checkFormat(final MediaFormat2 format) {
            // Only audio PCM data with 16-bit or float samples is accepted, which are the two
            // cases processAmplitude can scale. Any other sample format is logged and rejected as
            // a bit-width mismatch.
            if(format.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if(format.subType != MediaFormat2.MediaSubType.PCM_DATA) return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            final AudioFormat audioFormat = format.audioFormat;
            if(audioFormat.sampleFormat != AudioFormat.SampleFormat.PCM_16_BIT &&
                    audioFormat.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) {
                AppRuntimeUtils.logError(
                        StringDecoder.decode("Amp(lit)ude*Mod+ify,Pro-ces.sor"),
                        StringDecoder.decode("no (sup)por*t b+itP,erS-amp.le /= ") + audioFormat.sampleFormat.name()
                );
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }
    }

    public static final class AmplitudeOutputPort extends AudioAnalyzerOutput {
        public final AmplitudeProcessor processor;
        public AmplitudeOutputPort(final AmplitudeProcessor processor) {
            super(processor, 0);
            this.processor = processor;
        }

        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            // Nothing is offered until the analyzer port has connected. After that the output
            // advertises a copy of the connected audio format, so the gain never changes sample
            // format, rate or channels.
            if(!processor.analyzerPort.isConnected()) return null;
            final AudioFormat inputAudioFormat = processor.analyzerPort.connectedFormat.audioFormat;
            final AudioFormat outputAudioFormat = new AudioFormat();
            AudioFormat.copyInto(outputAudioFormat, inputAudioFormat);
            final MediaFormat2 outputFormat = new MediaFormat2(MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA, outputAudioFormat, null);
            final Vector<MediaFormat2> supportedFormats = new Vector<>();
            supportedFormats.add(outputFormat);
            return supportedFormats;
        }
    }

    @Override
    public final PortInput createInputPort() {
        return new AmplitudeInputPort(this, 0);
    }

    @Override
    public final PortOutput createOutputPort() {
        return new AmplitudeOutputPort(this);
    }

    @Override
    public final Clock processBuffer(final Packet packetRef) {
        return processAmplitude(packetRef);
    }

    private Clock processAmplitude(final Packet packetRef) {
        boolean result;
        // The buffer is rewound so the modifier starts at position 0. The byte count passed on is
        // the packet's length, not the buffer's limit.
        final ByteBuffer byteBuffer = packetRef.getBuffer();
        ((Buffer) byteBuffer).rewind();
        // Example: a gain of 0.5 scales the samples. A gain of 1.0 or -1 returns SUCCESS without
        // touching the buffer. A gain of 0 still goes through the modifier so the output is
        // silence.
        if( gain != GAIN_NORMAL && gain >= GAIN_MUTING) { // note :: if gain == 0, we need a true mute
            // The switch uses the packet source's sample format, not the connected port format.
            // Any other format returns the error without modifying the buffer.
            switch(packetRef.source().audioFormat.sampleFormat) {

                case PCM_16_BIT:
                    result = amplitudeModifier.modifyInt16ByteBuffer(byteBuffer, gain, packetRef.length());
                    break;

                case PCM_FLOAT:
                    result = amplitudeModifier.modifyFloatByteBuffer(byteBuffer, gain, packetRef.length());
                    break;

                default:
                    return AmplitudeStatus.error;
            }

            // A false result from the modifier becomes AmplitudeStatus.error.
            return result ? Status2.SUCCESS : AmplitudeStatus.error;
        }else {
            return Status2.SUCCESS;
        }
    }
} // end AmplitudeProcessor
