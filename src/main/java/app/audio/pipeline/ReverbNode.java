/*
 * Applies a reverb effect in place to two-channel float PCM audio as it passes through an analyzer
 * node. The input pin accepts only that format and prepares the reverberator with it on
 * connection. processBuffer runs the reverberator over each packet only while enabled is set, and
 * enabled starts false. Each call returns the status field, which becomes PROCESS_FAILURE after
 * the first failing call and is never reset here.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.AudioReverberator;

import audio.AudioFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReverbNode extends AudioAnalyzerNode {
    public final AudioReverberator reverberator = new AudioReverberator();
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    public final Object lock = new Object();

    /**
     * Once processBuffer sets it to PROCESS_FAILURE, it is returned for every later packet, even
     * when processing is disabled or succeeds.
     */
    public Clock status = Status2.SUCCESS;

    public static final class ReverbError extends StatusCode2{
        public static final ReverbError PROCESS_FAILURE = new ReverbError(Status2.PROCESSOR_ERROR, (short) 1);

        static {
            new ReverbError(Status2.PARAMETER_ERROR, (short) 2);
        }

        public ReverbError(Status2 status, short code)
        {
            super(status.code(), TypeRegistry.INSTANCE.getTypeId(ReverbNode.class.getName()), code, (short) 0);
        }
    }

    public static final class ReverbInputPin extends AudioAnalyzerNode.AudioAnalyzerInput
    {
        public final ReverbNode owner;

        public ReverbInputPin(ReverbNode owner)
        {
            super(owner, 0);
            this.owner = owner;
        }

        @Override
        public FormatCheckResult checkFormat(MediaFormat2 format) {

            // Accepts only audio, PCM data, float samples and exactly two channels, and each
            // failed check returns its own mismatch result.
            if (format.type != MediaType2.AUDIO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (format.subType != MediaSubType.PCM_DATA) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }
            AudioFormat audioFormat = format.audioFormat;
            if (audioFormat.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) {
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }
            if (audioFormat.channels != 2) {
                return FormatCheckResult.CHANNEL_NOT_MATCHED;
            }

            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public int getMaxCount() {
            return 8;
        }

        @Override
        public boolean setConnected(boolean success, Port.PortState state)
        {
            if(success)
            {
               // The reverberator is prepared with the negotiated format, and a failed prepare is
               // passed to the base setConnected.
               success = owner.reverberator.prepare(connectedFormat.audioFormat);
            }
            super.setConnected(success, state);
            return success;
        }
    }

    public static final class ReverbOutputPin extends AudioAnalyzerNode.AudioAnalyzerOutput
    {
        public ReverbOutputPin(AudioPort owner, int index)
        {
            super(owner, index);
        }
    }

    @Override
    public PortInput createInputPort() {
        return new ReverbInputPin(this);
    }

    public ReverbNode(String name){
        super(name, PortDirection.UP_STREAM);
    }

    @Override
    public PortOutput createOutputPort() {
        return new ReverbOutputPin(this, 0);
    }

    @Override
    public Clock processBuffer(Packet buffer) {
        // When disabled, the packet is left untouched and the current status returned.
        if (!enabled.get()) {
            return status;
        }

        int sampleSize = buffer.source().audioFormat.sampleFormat.bytesPerSample();
        ByteBuffer data = buffer.getBuffer();
        ((Buffer) data).rewind();
        // Sample counts come from byte counts. With 4-byte samples, a length of 4096 gives 1024
        // input samples and a size of 8192 gives 2048 samples of room.
        int inSamples = buffer.length() / sampleSize;
        int outSamples = buffer.size() / sampleSize;
        int result;
        synchronized (lock) {
            // Input and output are the same ByteBuffer, so the result overwrites the packet in
            // place; process is called while holding lock.
            result = reverberator.process(data, inSamples, data, outSamples);
        }

        // A negative return from process marks a failure.
        if (result < 0) {
            status = ReverbError.PROCESS_FAILURE;
        }

        return status;
    }
}
