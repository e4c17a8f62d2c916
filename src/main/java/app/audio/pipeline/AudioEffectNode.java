package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import format.MediaFormat2;
import format.StatusCode2;

import java.util.Vector;

/**
 * Node with one input and one output whose effect (equalizer, noise or howling suppression, pitch
 * shift, ...) rewrites the audio in processFrame. A node that does not work in place
 * (supportsInPlace false) gets each input packet copied into a packet of its output's allocator,
 * and processFrame works on that copy, which then goes downstream. At the end of a stream the node
 * is run once more with end set on an empty output packet, so that what the effect still holds
 * comes out before the end goes on.
 */
public abstract class AudioEffectNode extends AudioPort {

    public final AudioPort.PortInput inputPort;
    public final AudioPort.PortOutput outputPort;

    public AudioEffectNode(String name, AudioPort.PortDirection direction) {
        super(name, direction);
        inputPort = createInputPort();
        outputPort = createOutputPort();
    }

    public abstract AudioPort.PortInput createInputPort();

    public abstract AudioPort.PortOutput createOutputPort();

    /** Whether processFrame may work on the input packet itself instead of a copy. */
    public abstract boolean supportsInPlace();

    /**
     * Runs the effect over the packet and sets its filled length to what the effect wrote. end is
     * set once at the end of a stream, on an empty packet, to take out what the effect still holds.
     * SUCCESS sends the packet on, {@link ProcessorResult#NO_OUTPUT} drops it without failing, any
     * other result is the failure.
     */
    public abstract Clock processFrame(Packet packet, boolean end);

    @Override
    public int getPortCount() {
        return 2;
    }

    @Override
    public flow.Port getPort(int index) {
        return index == 0 ? inputPort : index == 1 ? outputPort : null;
    }

    @Override
    public Vector<AudioNode.AudioInputPort> getInputs() {
        Vector<AudioNode.AudioInputPort> inputs = new Vector<>();
        inputs.add(inputPort);
        return inputs;
    }

    @Override
    public Vector<AudioNode.AudioNodeOutput> getOutputs() {
        Vector<AudioNode.AudioNodeOutput> outputs = new Vector<>();
        outputs.add(outputPort);
        return outputs;
    }

    /**
     * The packet processFrame works on: the input packet itself when the node works in place, else
     * a packet of the output's allocator holding a copy of the input, or an empty one when there is
     * no input (the end of a stream). Null when the allocator has none to give.
     */
    public final Packet takeWorkPacket(Packet input) {
        if (input != null && supportsInPlace()) {
            return input;
        }
        Pipeline pool = outputPort.allocator;
        Packet out = pool == null ? null : pool.get();
        if (out == null) {
            return null;
        }
        out.getBuffer().rewind();
        int length = input == null ? 0 : input.length();
        if (length > 0) {
            input.getBuffer().rewind();
            ByteBufferHelper.copyBuffer(input.getBuffer(), 0, out.getBuffer(), 0, length);
        }
        if (input != null) {
            out.setStart(input.getDuration());
            out.setEnd(input.header());
        }
        out.setLength(length);
        return out;
    }

    /** Runs processFrame on a work packet and sends it on when the effect gave output. */
    public final Clock runEffect(Packet work, boolean end) {
        Clock result = processFrame(work, end);
        if (result == ProcessorResult.NO_OUTPUT) {
            work.release();
            return Status2.SUCCESS;
        }
        if (result == null || !result.isTicking()) {
            work.release();
            return result;
        }
        if (!outputPort.isConnected()) {
            work.release();
            return Status2.SUCCESS;
        }
        return outputPort.deliver(work);
    }

    /**
     * The stream ends: the effect is run once with end set on an empty packet, what it gives goes
     * downstream, then the end goes on.
     */
    @Override
    public boolean drainBuffer(int port) {
        Packet work = takeWorkPacket(null);
        if (work != null) {
            runEffect(work, true);
        }
        return super.drainBuffer(port);
    }

    /**
     * Results of processFrame besides SUCCESS: NO_OUTPUT when the effect took the packet but gave
     * nothing out yet (the packet is dropped, the stream goes on), PROCESS_ERROR when it failed.
     */
    public static final class ProcessorResult extends StatusCode2 {
        public static final ProcessorResult NO_OUTPUT = new ProcessorResult(Status2.SUCCESS, (short) 1);
        public static final ProcessorResult PROCESS_ERROR = new ProcessorResult(Status2.PROCESSOR_ERROR, (short) 2);

        public ProcessorResult(Status2 status, short unique) {
            super(status.getCode(), TypeRegistry.INSTANCE.getTypeId(AudioEffectNode.class.getName()), unique, (short) 0);
        }
    }

    /**
     * Input of an effect node: each packet is processed (on a copy unless the node works in place)
     * and sent on through the node's output.
     */
    public abstract static class AudioEffectInputPort extends AudioPort.PortInput {

        public AudioEffectInputPort(AudioEffectNode node, int index) {
            super(node, index);
        }

        /**
         * Packets this input needs from the allocator feeding it: in place, the packets go on, so
         * as many as the output's linked input holds; on a copy, as many as it holds itself.
         */
        @Override
        public int getInputCount() {
            AudioEffectNode node = (AudioEffectNode) port;
            return node.supportsInPlace() ? node.outputPort.getMaxBuffers() : getMaxCount();
        }

        @Override
        public Clock processFrame(Packet packet) {
            AudioEffectNode node = (AudioEffectNode) port;
            if (node.supportsInPlace()) {
                return node.runEffect(packet, false);
            }
            Packet work;
            try {
                work = node.takeWorkPacket(packet);
            } finally {
                packet.release();
            }
            if (work == null) {
                Pipeline pool = node.outputPort.allocator;
                // A stopped allocator drops the packet quietly; a running one without a free
                // packet is an allocator error.
                return pool != null && pool.isRunning() ? Status2.ALLOCATOR_ERROR : Status2.SUCCESS;
            }
            return node.runEffect(work, false);
        }
    }

    /**
     * Output of an effect node: the effect keeps the format, so it offers the format its input
     * accepted.
     */
    public abstract static class AudioEffectOutputPort extends AudioPort.PortOutput {

        public AudioEffectOutputPort(AudioEffectNode node) {
            super(node, 0);
        }

        @Override
        public Vector<MediaFormat2> getOutputFormats() {
            Vector<MediaFormat2> formats = new Vector<>();
            MediaFormat2 format = ((AudioEffectNode) port).inputPort.connectedFormat;
            if (format != null) {
                formats.add(format);
            }
            return formats;
        }

        @Override
        public FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            MediaFormat2 own = ((AudioEffectNode) port).inputPort.connectedFormat;
            return own != null && own.equals(format) ? FormatCheckResult.CONNECTED_SUCCESS : FormatCheckResult.FORMAT_TYPE_NOT_MATCHED;
        }
    }
}
