/*
 * Decodes compressed audio packets into PCM with an Android MediaCodec held in a CodecWrapper.
 * doStart builds, configures and starts the codec from the MediaFormat carried in the input
 * format's extra field. processFrame then queues each packet and drains output, and drainBuffer
 * pushes an end-of-stream buffer through. doStop and doRelease stop the codec and then free it.
 * The wrapper's lock guards the codec field, and its stopped, interrupted and outputEnded flags
 * coordinate the loops with stop and release. The started flag records that a drain happened so
 * the next start resets the wrapper.
 */
package app.audio.pipeline;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import audio.AudioFormat;
import format.MediaFormat2;
import format.StatusCode2;
import format.FormatMatcher;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.PipelineStates;
import app.codec.CodecMarker;
import codec.CodecWrapper;
import buffer.BufferState;
import media.BufferQueue;
import app.time.BufferUtils;
import sync.FrameData;
import app.time.Timestamp;
import app.text.StringDecoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaCodecDecoder extends AudioNode implements CodecMarker {


    public final DecoderInputPort inputPort;
    public final DecoderOutputPort outputPort;
    public final CodecWrapper codecWrapper;

    /**
     * This is set by drainBuffer and read by doStart to decide whether the wrapper needs a reset
     * before reuse.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    // frame timing info
    public final BufferQueue timing = new BufferQueue();

    /**
     * While this status is not ticking, processFrame returns it without touching the codec.
     * doPrepare resets it to SUCCESS.
     */
    public Clock lastState = Status2.SUCCESS;

    public static final class DecoderStatus extends StatusCode2 {

        /**
         * Each error id is unique per failure and pairs with this class's registered type id.
         */
        public static final DecoderStatus allocatorError
                = new DecoderStatus(Status2.ALLOCATOR_ERROR, (short) 1);

        public static final DecoderStatus codecError
                = new DecoderStatus(Status2.CODEC_ERROR, (short) 2);

        public DecoderStatus(final Status2 code, final short errorId) {
            super(
                    code.getCode(),
                    TypeRegistry.INSTANCE.getTypeId(MediaCodecDecoder.class.getName()),
                    errorId, (short) 0
            );
        }
    }

    public MediaCodecDecoder(final String name) {
        super(name);
        inputPort = new DecoderInputPort(this);
        outputPort = new DecoderOutputPort(this);
        codecWrapper = new CodecWrapper();
    }

    public static final class DecoderInputPort extends AudioInputPort {
        public final MediaCodecDecoder decoder;

        public DecoderInputPort(final MediaCodecDecoder decoder) {
            super(decoder, 0);
            this.decoder = decoder;
        }

        @Override
        public final int getMaxCount() {
            return 2;
        }

        @Override
        public final int getInputCount() {
            return 0;
        }

        @Override
        public final FormatCheckResult checkFormat(final MediaFormat2 format) {
            // The MediaFormat in extra is required, because doStart reads the codec configuration
            // from it.
            if(format == null) return FormatCheckResult.CONNECTED_FAILED;
            if(format.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if(format.subType != MediaFormat2.MediaSubType.BINARY_DATA) return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            if(((MediaFormat) format.extra) == null) return FormatCheckResult.EXTRA_DATA_NOT_OFFER;
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        @Override
        public final Clock processFrame(final Packet packetRef) {
            try {

                // An earlier failure short-circuits every later frame with the same status.
                if( ! decoder.lastState.isTicking() ) return decoder.lastState;

                final ByteBuffer byteBuffer = packetRef.getBuffer();
                ((Buffer) byteBuffer).rewind();

                int flags = 0;
                // Each buffer state gets one flag bit: 1 for key frame, 2 for media header and 4
                // for end of stream. Any other state sends 0.
                final BufferState state = packetRef.bufferState();
                if(state == BufferState.KEY_FRAME) {
                    flags |= 1;
                }else if(state == BufferState.MEDIA_HEADER) {
                    flags |= 2;
                }else if(state == BufferState.MEDIA_END_OF_STREAM) {
                    flags |= 4;
                }

                final CodecWrapper wrapper = decoder.codecWrapper;
                final ByteBuffer input = packetRef.getBuffer();
                final int length = packetRef.length();
                final Timestamp time = packetRef.header();
                CodecWrapper.CodecResult queued = CodecWrapper.CodecResult.FAILURE;
                // A stopped wrapper skips the codec entirely, but the packet is still released and
                // SUCCESS returned.
                if(!wrapper.stopped.get()) {
                    CodecWrapper.CodecResult drained = queued;
                    // queue the packet once and keep draining output until both are done or interrupted
                    while(!wrapper.interrupted.getAndSet(false)) {
                        if((queued == CodecWrapper.CodecResult.SUCCESS || queued == CodecWrapper.CodecResult.END_OF_STREAM)
                                && (drained == CodecWrapper.CodecResult.SUCCESS || drained == CodecWrapper.CodecResult.END_OF_STREAM)) {
                            break;
                        }
                        if(queued != CodecWrapper.CodecResult.SUCCESS && queued != CodecWrapper.CodecResult.END_OF_STREAM) {
                            queued = wrapper.queueInput(input, length, flags, time);
                        }
                        drained = wrapper.drainOutput();
                    }
                }

            }finally {
                // The packet is released on every path, including the early status return and
                // exceptions from the codec.
                packetRef.release();
            }
            // SUCCESS is returned whatever the queue and drain results were.
            return Status2.SUCCESS;
        }
    }

    public static final class DecoderOutputPort extends AudioNodeOutput {
        public final MediaCodecDecoder decoder;

        public DecoderOutputPort(final MediaCodecDecoder decoder) {
            super(decoder, 0);
            this.decoder = decoder;
        }

        @Override
        public final int getMaxBuffers() {
            return 2;
        }

        @Override
        public final int getBufferCount(final MediaFormat2 format) {
            // The buffer count is the byte size of 50 ms of audio in the negotiated format,
            // computed by BufferUtils.toBytes.
            return (int) BufferUtils.toBytes(Timestamp.fromMillis(50L), format.audioFormat);
        }

        @Override
        public final boolean configureOutput(final Pipeline pipeline, final MediaFormat2 format) {
            // The timing queue gets its own copy of the output format before the parent configures
            // the port. The parent's result is not used, so this always reports success.
            AudioFormat.copyInto(decoder.timing.format, format.audioFormat);
            super.configureOutput(pipeline, format);
            return true;
        }

        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            // The output is PCM with the input's sample format, rate and channel count. It stays
            // null until the input port has a connected format.
            MediaFormat2 inputFormat = decoder.getInputs().get(0).connectedFormat;
            if(inputFormat == null) return null;
            AudioFormat audioFormat = inputFormat.audioFormat;
            if(audioFormat == null) return null;
            final AudioFormat pcmFormat = new AudioFormat(
                    audioFormat.sampleFormat, audioFormat.sampleRate, audioFormat.channels
            );
            final MediaFormat2 outputFormat = new MediaFormat2(
                        MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA, pcmFormat, null
                );
            Vector<MediaFormat2> supportedFormats = new Vector<>();
            supportedFormats.add(outputFormat);
            return supportedFormats;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(final MediaFormat2 format) {
            // A proposed format is compatible when FormatMatcher matches it against the single PCM
            // format built above.
            return FormatCheckResult.fromStatus(FormatMatcher.match(format, getOutputFormats()));
        }
    } // end class DecoderOutputPort

    @Override
    public final Vector<AudioInputPort> getInputs() {
        final Vector<AudioInputPort> inputs = new Vector<>();
        inputs.add(inputPort);
        return inputs;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        final Vector<AudioNodeOutput> outputs = new Vector<>();
        outputs.add(outputPort);
        return outputs;
    }

    @Override
    public final Clock doStart(final FrameData frameDataRef) {

        // The codec is set up only when starting from the preview state. From any other state the
        // call goes straight to the parent.
        if(isInState(PipelineStates.Type.STATE_PREVIEW )) {
            final CodecWrapper wrapper = this.codecWrapper;
            final MediaFormat mediaFormat = (MediaFormat) inputPort.connectedFormat.extra;
            // The decoder type string is read from the input MediaFormat. An empty value leaves
            // the state at codecError, and start returns that error without calling the parent.
            final String mime = mediaFormat.getString(StringDecoder.decode("mim(e"));
            Clock state = DecoderStatus.codecError;
            if(!TextUtils.isEmpty(mime)) {
                boolean configured = false;
                try {
                    final MediaCodec previous = wrapper.codec;
                    if(previous != null) {
                        // An existing codec is reset and then reused, so only the first start, or
                        // a start after releaseCodec, creates a new one.
                        previous.reset();
                    }
                    synchronized (wrapper.lock) {
                        if(wrapper.codec == null) {
                            wrapper.codec = MediaCodec.createDecoderByType(mime);
                        }
                        // Null surface, null crypto and flag 0 configure the codec as a plain
                        // decoder that returns output in buffers. The wrapper flags and buffer
                        // info are cleared so earlier stop or end-of-stream state does not carry
                        // over.
                        wrapper.codec.configure(mediaFormat, null, null, 0);
                        wrapper.codec.start();
                        wrapper.outputEnded.set(false);
                        wrapper.interrupted.set(false);
                        wrapper.stopped.set(false);
                        wrapper.bufferInfo.set(0, 0, 0L, 0);
                    }
                    configured = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a configure or start failure the codec is freed, and the next start
                    // creates a fresh one.
                    releaseCodec();
                }
                if(configured) {
                    // started is set only by drainBuffer; after a drain the wrapper is reset before
                    // reuse.
                    if(started.get()) {
                        codecWrapper.reset();
                    }
                    // The listener lets drainBuffer reach this node's output port when there is no
                    // codec.
                    codecWrapper.listener = this;
                    state = Status2.SUCCESS;
                }
            }
            if(!state.isTicking()) return state;
        }
        return super.doStart(frameDataRef);
    }

    @Override
    public final Clock doPrepare(){
        // Timing entries from a previous run are discarded, and a failed lastState is cleared so
        // frames flow again.
        timing.clear();
        return lastState = Status2.SUCCESS;
    }

    @Override
    public final Clock doStop(final FrameData frameDataRef) {
        // Interrupted ends any running processFrame or drainBuffer loop at its next check. Stopped
        // makes new frames skip the codec. The codec is stopped but kept, so a later doStart can
        // reset and reconfigure it.
        codecWrapper.listener = null;
        codecWrapper.interrupted.set(true);
        codecWrapper.stopped.set(true);
        synchronized (codecWrapper.lock) {
            final MediaCodec codec = codecWrapper.codec;
            if(codec != null) {
                codec.stop();
            }
        }
        return super.doStop(frameDataRef);
    }

    @Override
    public final boolean flush(final int inputs) {
        // Queued codec work is cleared through the wrapper before the parent flushes its buffers.
        codecWrapper.reset();
        return super.flush(inputs);
    }

    @Override
    public final Clock doRelease() {
        // The output allocator is released first, then the codec, with stopped set so no new input
        // is queued meanwhile.
        final Pipeline pipeline = outputPort.allocator;
        if(pipeline != null) {
            pipeline.release();
        }
        codecWrapper.stopped.set(true);
        releaseCodec();
        return Status2.SUCCESS;
    }

    private void releaseCodec() {
        synchronized (codecWrapper.lock) {
            final MediaCodec codec = codecWrapper.codec;
            if(codec != null) {
                // The field is cleared under the lock before release, so doStart and drainBuffer
                // then see no codec and do not use the released instance.
                codecWrapper.codec = null;
                codec.release();
            }
        }
    }

    @Override
    public final Port getPort(final int index) {
        // Index 0 is the input port and index 1 is the output port. Any other index returns null.
        if(0 == index) return inputPort;
        if(1 == index) return outputPort;
        return null;
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final boolean drainBuffer(final int port) {
        // Marks that the stream was drained, which makes the next start reset the wrapper.
        started.set(true);
        final CodecWrapper wrapper = this.codecWrapper;
        final MediaCodec codec = wrapper.codec;
        final AtomicBoolean outputEnded = wrapper.outputEnded;
        // With no codec there is nothing to flush. Output is marked ended, and the listener's
        // output port emits directly.
        if(codec == null) {
            outputEnded.set(true);
            final CodecMarker listener = wrapper.listener;
            if(listener != null) {
                ((MediaCodecDecoder) listener).outputPort.emit();
            }
        } else {
            // queue an end-of-stream buffer and drain until the codec reports the end
            boolean queued = false;
            while(!outputEnded.get() && !wrapper.interrupted.getAndSet(false)) {
                if(!queued) {
                    // The end-of-stream buffer has no data, length 0, flag 4 (the same
                    // end-of-stream bit processFrame uses) and timestamp 0. It is retried until
                    // accepted, while draining continues until outputEnded is set or an interrupt
                    // arrives.
                    queued = wrapper.queueInput(null, 0, 4, new Timestamp(0L)) == CodecWrapper.CodecResult.SUCCESS;
                }
                wrapper.drainOutput();
            }
        }
        return true;
    }

    @Override
    public final boolean processInput(final int inputPort, final Timestamp time) {
        // The input time is recorded as the timing segment before the parent processes the input.
        timing.setSegment(time);
        return super.processInput(inputPort, time);
    }
} // end MediaCodecDecoder
