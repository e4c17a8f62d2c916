/*
 * Encodes PCM packets into compressed audio and passes the encoder's results on through
 * outputEncodedFrame. checkFormat prepares the encoder while the input connects, processFrame
 * encodes one input packet into at most one output packet, and drainBuffer keeps pulling encoded
 * data until the encoder returns zero. Every result passes through outputEncodedFrame, which
 * releases empty or failed packets and delivers the others. lastResult gates processFrame, and it
 * only returns to SUCCESS through doPrepare.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.encoder.FdkAudioEncoder;

import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Encodes PCM packets into AUDIO/BINARY_DATA with the FDK encoder. lastResult is null until
 * doPrepare() runs, so doPrepare() must precede the first input.
 */
public final class AudioEncoderNode extends AudioNode {
    /**
     * Status codes for this node: each one combines the Status2 code, the registry type id of
     * AudioEncoderNode and a sub-code of 1 for allocation failures or 2 for codec failures.
     */
    public static final class EncoderError extends StatusCode2 {
        public static final EncoderError allocatorError = new EncoderError(Status2.ALLOCATOR_ERROR, (short) 1);
        public static final EncoderError codecError = new EncoderError(Status2.CODEC_ERROR, (short) 2);

        public EncoderError(Status2 s, short err) {
            super(s.getCode(), TypeRegistry.INSTANCE.getTypeId(AudioEncoderNode.class.getName()), err, (short) 0);
        }
    }

    public static final class AudioEncoderInput extends AudioNode.AudioInputPort {
        public final AudioEncoderNode node;

        public AudioEncoderInput(AudioEncoderNode n) {
            super(n, 0);
            node = n;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        @Override
        public final int getInputCount() {
            return 4;
        }

        /**
         * Checks major type, then subtype, then the presence of an audio format, and only then
         * configures the encoder. Any nonzero prepare result turns into CONNECTED_FAILED.
         */
        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format.type != MediaType2.AUDIO)
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (format.subType != MediaSubType.PCM_DATA)
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            AudioFormat af = format.audioFormat;
            if (af == null)
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
            int ret = node.encoder.prepare(af);
            if (ret != 0) {
                return FormatCheckResult.CONNECTED_FAILED;
            }
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final Clock processFrame(Packet packet) {
            final AudioEncoderNode node = this.node;
            try {
                if (!node.lastResult.isTicking())
                    return node.lastResult;
                final Packet output_packet = node.outputPort.allocator.get();
                if (output_packet != null) {
                    packet.getBuffer().rewind();
                    final FdkAudioEncoder encoder = node.encoder;
                    // Reads packet.length() bytes from the rewound input buffer and writes encoded
                    // bytes into the output packet's buffer; the returned length decides in
                    // outputEncodedFrame whether the packet is delivered.
                    final int frame_length = encoder.encode(packet.getBuffer(), packet.length(), output_packet.getBuffer());
                    return node.outputEncodedFrame(frame_length, output_packet);
                }
                return (node.lastResult = EncoderError.allocatorError);
            } finally {
                packet.release();
            }
        }

        @Override
        public final int getIndex() {
            return 0;
        }
    }

    public static final class AudioEncoderOutput extends AudioNode.AudioNodeOutput {
        public final AudioEncoderNode node;

        public AudioEncoderOutput(AudioEncoderNode n) {
            super(n, 0);
            node = n;
        }

        /**
         * The output advertises BINARY_DATA that reuses the connected input's AudioFormat
         * instance; it returns null while the input is unconnected.
         */
        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            final AudioEncoderNode node = this.node;
            if (!node.inputPort.isConnected())
                return null;
            AudioFormat input_format = node.inputPort.connectedFormat.audioFormat;
            MediaFormat2 output_format = new MediaFormat2(MediaType2.AUDIO, MediaSubType.BINARY_DATA, input_format, null);
            Vector<MediaFormat2> formats = new Vector<>();
            formats.add(output_format);
            return formats;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            return FormatCheckResult.fromCode(FormatMatcher.match(format, getOutputFormats()));
        }

        @Override
        public final int getMaxBuffers() {
            return 2;
        }

        /**
         * The output buffer count follows the priority of the input port's allocator, and is zero
         * while the input is unconnected.
         */
        @Override
        public final int getBufferCount(MediaFormat2 mf) {
            final AudioEncoderNode node = this.node;
            if (!node.inputPort.isConnected())
                return 0;
            return node.inputPort.getAllocator().priority();
        }
    }

    public final AudioEncoderInput inputPort = new AudioEncoderInput(this);

    public final AudioEncoderOutput outputPort = new AudioEncoderOutput(this);

    public Clock lastResult;

    public final FdkAudioEncoder encoder = new FdkAudioEncoder();

    public AudioEncoderNode(String name) {
        super(name);
    }

    @Override
    public final Vector<AudioNode.AudioInputPort> getInputs() {
        Vector<AudioNode.AudioInputPort> socks = new Vector<>();
        socks.add(inputPort);
        return socks;
    }

    @Override
    public final Vector<AudioNode.AudioNodeOutput> getOutputs() {
        Vector<AudioNode.AudioNodeOutput> socks = new Vector<>();
        socks.add(outputPort);
        return socks;
    }

    @Override
    public final boolean flush(int timerId) {
        int ret = encoder.flush();
        return ret == 0 && super.flush(timerId);
    }

    @Override
    public final boolean processInput(int rate, Timestamp start) {
        encoder.newSegment(start);
        return super.processInput(rate, start);
    }

    /**
     * Each pass allocates one packet and drains into it. A positive length delivers the packet and
     * loops again, and a zero length releases it and falls through to the break. A non-ticking
     * result from outputEncodedFrame stops the drain with false before the base drain runs.
     */
    @Override
    public final boolean drainBuffer(int timerId) {
        // Keep draining until the encoder reports no more data
        while (true) {
            Packet packet = outputPort.allocator.get();
            if (packet != null) {
                ByteBuffer buffer = packet.getBuffer();
                int length = encoder.drainEncodedData(buffer);
                if (!outputEncodedFrame(length, packet).isTicking())
                    return false;
                if (length != 0)
                    continue;
            } else {
                lastResult = EncoderError.allocatorError;
                return false;
            }
            break;
        }
        return super.drainBuffer(timerId);
    }

    @Override
    public final Clock doPrepare() {
        // Stores SUCCESS in lastResult as well as returning it, which lets processFrame start
        // accepting input.
        return lastResult = Status2.SUCCESS;
    }

    @Override
    public final Clock doRelease() {
        encoder.release();
        return Status2.SUCCESS;
    }

    /**
     * Shared by processFrame and drainBuffer. For a length of 512, the buffer is limited to 512
     * bytes and the packet length is set to 512 before delivery. Zero releases the packet and
     * returns lastResult unchanged, and a negative length stores and returns codecError.
     */
    public final Clock outputEncodedFrame(int length, Packet output_packet) {
        if (length == 0) {
            output_packet.release();
            return lastResult;
        } else if (length < 0) {
            lastResult = EncoderError.codecError;
            output_packet.release();
            return lastResult;
        } else {
            ByteBuffer buffer = output_packet.getBuffer();
            buffer.rewind();
            buffer.limit(length);
            output_packet.setLength(length);
            FdkAudioEncoder encoder = this.encoder;
            // The end timestamp and the external format data come from the encoder after this
            // frame, so they match the delivered bytes.
            output_packet.setEnd(encoder.getTimestamp());
            output_packet.bind(encoder.getMediaFormatExternalData());
            final AudioEncoderNode.AudioEncoderOutput output_port = outputPort;
            // The delivery feedback is returned but not stored, so lastResult keeps its previous
            // value after a successful frame.
            Clock feedback = output_port.deliver(output_packet);
            return feedback;
        }
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final Port getPort(int index) {
        switch (index) {
            case 0:
                return inputPort;
            case 1:
                return outputPort;
            default:
                break;
        }
        return null;
    }
}
