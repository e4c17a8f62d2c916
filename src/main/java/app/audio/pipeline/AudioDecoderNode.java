/*
 * Decodes compressed audio packets into PCM, paced by the shared lastResult status. The input port
 * prepares the decoder while it checks the format, and the output port derives its PCM format from
 * that connected format. processFrame feeds one input packet and then reads decoded frames until
 * the decoder has none left. drainBuffer pulls what remains at end of stream and emits, and
 * doPrepare resets status, the end-of-stream flag, the queue and the decoder before the next run.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.decoder.FdkAudioDecoder;

import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import media.BufferQueue;
import app.time.BufferUtils;
import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes AUDIO/BINARY_DATA packets into PCM with the FDK decoder. It has one input (port 0) and
 * one output (port 1). Once lastResult stops ticking, input packets are only released, and that
 * status is returned until doPrepare().
 */
public final class AudioDecoderNode extends AudioNode {
    /**
     * Status codes for this node: each one combines the Status2 code, the registry type id of
     * AudioDecoderNode and a sub-code of 1 for allocation failures or 2 for codec failures.
     */
    public static final class DecoderError extends StatusCode2 {
        public static final DecoderError allocatorError = new DecoderError(Status2.ALLOCATOR_ERROR, (short) 1);
        public static final DecoderError codecError = new DecoderError(Status2.CODEC_ERROR, (short) 2);

        public DecoderError(Status2 s, short err) {
            super(s.getCode(), TypeRegistry.INSTANCE.getTypeId(AudioDecoderNode.class.getName()), err, (short) 0);
        }
    }

    public static final class AudioDecoderInput extends AudioNode.AudioInputPort {
        public final AudioDecoderNode node;

        public AudioDecoderInput(AudioDecoderNode n) {
            super(n, 0);
            node = n;
        }

        /**
         * No format list is advertised; acceptance is decided in checkFormat.
         */
        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        @Override
        public final int getInputCount() {
            return 2;
        }

        /**
         * Checks run from cheapest to costliest, and the first mismatch picks the result.
         * decoder.prepare is reached only for audio binary data that carries format.extra.
         */
        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format == null)
                return FormatCheckResult.CONNECTED_FAILED;
            if (format.type != MediaType2.AUDIO)
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (format.subType != MediaSubType.BINARY_DATA)
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            if (format.extra == null)
                return FormatCheckResult.EXTRA_DATA_NOT_OFFER;
            if (!node.decoder.prepare(format))
                return FormatCheckResult.FORMAT_TYPE_NOT_MATCHED;
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        /**
         * The input packet is always released once it has been fed, even if fillFrame throws. The
         * loop then allocates one output packet per read, so a single input packet can yield
         * several PCM packets. A nonzero fillFrame result stops the call with codecError before
         * anything is read.
         */
        @Override
        public final Clock processFrame(Packet packet) {
            if (node.lastResult.isTicking()) {
                try {
                    //Feed input stream
                    ByteBuffer buffer = packet.getBuffer();
                    buffer.rewind();
                    if (node.decoder.fillFrame(buffer, packet.length(), packet.bufferState()) == 0)
                        node.lastResult = Status2.SUCCESS;
                    else
                        node.lastResult = DecoderError.codecError;
                } finally {
                    packet.release();
                }
                // A failed fill returns here, so the output allocator is not touched for that
                // packet.
                if (node.lastResult != Status2.SUCCESS)
                    return node.lastResult;
                //Decoding audio stream
                final AudioDecoderNode.AudioDecoderOutput output_port = node.outputPort;
                boolean more_data;
                do {
                    more_data = false;
                    // A null packet means the allocator has run out; the error is stored in
                    // lastResult, so later input packets are only released.
                    Packet decoded_packet = output_port.allocator.get();
                    if (decoded_packet == null) {
                        node.lastResult = DecoderError.allocatorError;
                        break;
                    }
                    ByteBuffer decoded_buffer = decoded_packet.getBuffer();
                    decoded_buffer.rewind();
                    // The sign of the length picks the branch below: zero means nothing is ready,
                    // positive is a decoded frame of that many bytes, and negative is a codec
                    // error.
                    int decoded_frame_length = node.decoder.readDecodedFrame(decoded_buffer);
                    // Zero means nothing is decoded yet, so the empty packet is returned. Only
                    // after drainBuffer has set endOfStream does this emit.
                    if (decoded_frame_length == 0) {
                        decoded_packet.release();
                        if (node.endOfStream.get())
                            output_port.emit();
                    } else if (decoded_frame_length > 0) {
                        // Only a positive read keeps the loop going, so the decoder is asked again
                        // until it returns zero or an error.
                        more_data = true;
                        // The limit is read from packet.length() after setLength has been given the
                        // decoded length, so the consumer sees bytes 0..length.
                        decoded_buffer.rewind();
                        decoded_packet.setLength(decoded_frame_length);
                        decoded_buffer.limit(decoded_packet.length());
                        // The packet is pushed to bufferQueue before delivery. lastResult takes
                        // the downstream feedback, so that feedback is what this call returns.
                        node.bufferQueue.push(decoded_packet);
                        node.lastResult = output_port.deliver(decoded_packet);
                    } else {
                        //Decoding Error
                        node.lastResult = DecoderError.codecError;
                        decoded_packet.release();
                        more_data = false;
                    }
                } while (more_data);
            } else
                packet.release();
            return node.lastResult;
        }

        @Override
        public final int getIndex() {
            return 0;
        }
    }

    public static final class AudioDecoderOutput extends AudioNode.AudioNodeOutput {
        public final AudioDecoderNode node;

        public AudioDecoderOutput(AudioDecoderNode decoder) {
            super(decoder, 0);
            node = decoder;
        }

        /**
         * Builds the single PCM output format from the connected input's sample format, rate and
         * channel count; for example, 48000 Hz stereo input gives AUDIO/PCM_DATA at 48000 Hz with
         * 2 channels. It returns null while the input is unconnected or carries no audioFormat.
         */
        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            MediaFormat2 format = node.getInputs().get(0).connectedFormat;
            if (format == null)
                return null;
            AudioFormat af = format.audioFormat;
            if (af == null)
                return null;
            int sample_rate = af.sampleRate;
            int channel_count = af.channels;
            SampleFormat sample_format = af.sampleFormat;
            AudioFormat audio_format = new AudioFormat(sample_format, sample_rate, channel_count);
            MediaFormat2 output_format = new MediaFormat2(MediaType2.AUDIO, MediaSubType.PCM_DATA, audio_format, null);
            Vector<MediaFormat2> formats = new Vector<>();
            formats.add(output_format);
            return formats;
        }

        /**
         * Matches the offered format against the one derived output format; with no connected
         * input, the list passed to the matcher is null.
         */
        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            return FormatCheckResult.fromCode(FormatMatcher.match(format, getOutputFormats()));
        }

        @Override
        public final int getMaxBuffers() {
            return 2;
        }

        /**
         * Copies the negotiated audio format into bufferQueue before the base configuration runs,
         * so the queue describes the packets that will be pushed into it.
         */
        @Override
        public final boolean configureOutput(Pipeline pipeline, MediaFormat2 mf) {
            AudioFormat.copyInto(node.bufferQueue.format, mf.audioFormat);
            return super.configureOutput(pipeline, mf);
        }

        // Output buffer size: 50 ms of audio in the given format
        @Override
        public final int getBufferCount(MediaFormat2 mf) {
            return (int) BufferUtils.toBytes(Timestamp.fromMillis(50L), mf.audioFormat);
        }
    }

    public final AudioDecoderInput inputPort = new AudioDecoderInput(this);

    public final AudioDecoderOutput outputPort = new AudioDecoderOutput(this);

    public final FdkAudioDecoder decoder = new FdkAudioDecoder();
    /**
     * Starts ticking; doPrepare() restores SUCCESS after an error.
     */
    public Clock lastResult = Status2.SUCCESS;
    /**
     * Set by drainBuffer and cleared by flush and doPrepare. processFrame reads it to decide whether
     * an empty read emits.
     */
    public final AtomicBoolean endOfStream = new AtomicBoolean(false);
    public final BufferQueue bufferQueue = new BufferQueue();

    public AudioDecoderNode(String name) {
        super(name);
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    /**
     * Port 0 is the input and port 1 is the output; any other index gives null.
     */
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

    @Override
    public final Vector<AudioNode.AudioInputPort> getInputs() {
        // Builds a new one-element list on each call, so callers can change it without affecting
        // the node.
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
        // Clears decoder state and the end-of-stream flag, so an empty read after a flush returns
        // its packet without emitting.
        decoder.flush();
        endOfStream.set(false);
        return super.flush(timerId);
    }

    @Override
    public final boolean processInput(int rate, Timestamp start) {
        // Records the segment start on the queue before the base class handles the new input.
        bufferQueue.setSegment(start);
        return super.processInput(rate, start);
    }

    /**
     * endOfStream is set first, so a processFrame read that comes back empty during or after the
     * drain also emits. The loop delivers each positive chunk the decoder still holds. A zero read
     * releases its packet and ends with emit, whose result is returned. A missing packet or a
     * negative read stores the error and returns false without emitting.
     */
    @Override
    public final boolean drainBuffer(int timerId) {
        endOfStream.set(true);
        AudioDecoderOutput output_port = outputPort;
        for (; ; ) {
            Packet decoded_packet = output_port.allocator.get();
            if (decoded_packet == null) {
                lastResult = DecoderError.allocatorError;
                return false;
            }
            int decoded_frame_length = decoder.drainDecodedData(decoded_packet.getBuffer());
            if (decoded_frame_length == 0) {
                //EOF
                decoded_packet.release();
                break;
            } else if (decoded_frame_length > 0) {
                ByteBuffer decoded_buffer = decoded_packet.getBuffer();
                decoded_buffer.rewind();
                decoded_packet.setLength(decoded_frame_length);
                decoded_buffer.limit(decoded_packet.length());
                bufferQueue.push(decoded_packet);
                lastResult = output_port.deliver(decoded_packet);
            } else {
                //Decoding Error
                lastResult = DecoderError.codecError;
                decoded_packet.release();
                return false;
            }
        }
        return output_port.emit();
    }

    @Override
    public final Clock doPrepare() {
        lastResult = Status2.SUCCESS;
        endOfStream.set(false);
        bufferQueue.clear();
        if (inputPort.isConnected())
            decoder.flush();
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doRelease() {
        Pipeline queue = outputPort.allocator;
        if (queue != null)
            queue.release();
        decoder.release();
        return Status2.SUCCESS;
    }
}
