package app.audio.pipeline;

import app.typeregistry.Status2;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import flow.Stroke;
import format.StatusCode2;
import app.typeregistry.TypeRegistry;
import format.MediaFormat2;
import java.util.Vector;

/**
 * Node with one input and one output: each packet that reaches the input goes through
 * processBuffer, and a packet the node accepts is handed on through the output. As a stroke
 * listener it runs its work while the stroke runs (onRunning) and ends it when the stroke ends
 * (onStop).
 */
public abstract class AudioAnalyzerNode extends AudioPort implements Stroke.StrokeListener {

    public final AudioPort.PortInput analyzerPort;
    public final AudioPort.PortOutput outputPort;

    public AudioAnalyzerNode(String name, AudioPort.PortDirection direction) {
        super(name, direction);
        analyzerPort = createInputPort();
        outputPort = createOutputPort();
    }

    public abstract AudioPort.PortInput createInputPort();

    public abstract AudioPort.PortOutput createOutputPort();

    /**
     * Handles one packet from the input. A ticking result hands the packet on through the output.
     */
    public abstract Clock processBuffer(Packet packet);

    /**
     * Sets the node's running state back to its start (a counter, a timer, a running timestamp).
     * A flush at the input calls it before the flush goes on downstream.
     */
    public Clock reset() {
        return Status2.SUCCESS;
    }

    /** The input drops what it holds: the node's state starts over, then the flush goes on. */
    @Override
    public boolean flush(int port) {
        reset();
        return super.flush(port);
    }

    /** Called when the stroke starts: starts the output's allocator. */
    public void onRunning() {
        if (outputPort.allocator != null) {
            outputPort.allocator.start();
        }
    }

    /** Called when the stroke ends: stops the output's allocator. */
    public void onStop() {
        if (outputPort.allocator != null) {
            outputPort.allocator.stop();
        }
    }

    @Override
    public void onStart() {
        onRunning();
    }

    @Override
    public void onEnd() {
        onStop();
    }

    /** The stroke is released: so is the node. */
    @Override
    public void onReleased() {
        release();
    }

    @Override
    public int getPortCount() {
        return 2;
    }

    @Override
    public Port getPort(int index) {
        return index == 0 ? analyzerPort : index == 1 ? outputPort : null;
    }

    @Override
    public Vector<AudioNode.AudioInputPort> getInputs() {
        Vector<AudioNode.AudioInputPort> inputs = new Vector<>();
        inputs.add(analyzerPort);
        return inputs;
    }

    @Override
    public Vector<AudioNode.AudioNodeOutput> getOutputs() {
        Vector<AudioNode.AudioNodeOutput> outputs = new Vector<>();
        outputs.add(outputPort);
        return outputs;
    }

    /**
     * Results of processBuffer besides SUCCESS: PENDING when the node keeps the packet back (it is
     * not handed on through the output, and the stream goes on), as a timing filter does while its
     * timer runs.
     */
    public static final class PortState extends StatusCode2 {
        public static final PortState PENDING = new PortState(Status2.SUCCESS, (short) 1);

        public PortState(Status2 status, short unique) {
            super(status.getCode(), TypeRegistry.INSTANCE.getTypeId(AudioAnalyzerNode.class.getName()), unique, (short) 0);
        }
    }

    /**
     * Results of a trimming node's processBuffer (CoroutineDelay): SKIP when the packet falls
     * outside what the node keeps (it is dropped and released, the stream goes on), CONTINUE when
     * the node has already handed the packet on itself (it is not handed on a second time).
     */
    public static final class FilterResult extends StatusCode2 {
        public static final FilterResult SKIP = new FilterResult(Status2.SUCCESS, (short) 2);
        public static final FilterResult CONTINUE = new FilterResult(Status2.SUCCESS, (short) 3);

        public FilterResult(Status2 status, short unique) {
            super(status.getCode(), TypeRegistry.INSTANCE.getTypeId(AudioAnalyzerNode.class.getName()), unique, (short) 0);
        }
    }

    /**
     * Input of an analyzer node: packets go to the node's processBuffer, and accepted ones on to
     * the node's output. It needs as many packets as the output's linked input holds.
     */
    public abstract static class AudioAnalyzerInput extends AudioPort.PortInput {

        public AudioAnalyzerInput(AudioPort port, int index) {
            super(port, index);
        }

        /** An analyzer hands its packets on unchanged, so by default it takes any format. */
        @Override
        public FormatCheckResult checkFormat(MediaFormat2 format) {
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public int getInputCount() {
            return ((AudioAnalyzerNode) port).outputPort.getMaxBuffers();
        }

        @Override
        public Clock processFrame(Packet packet) {
            AudioAnalyzerNode node = (AudioAnalyzerNode) port;
            Clock result = node.processBuffer(packet);
            // A held-back packet is not handed on; the stream goes on.
            if (result == AudioAnalyzerNode.PortState.PENDING) {
                return Status2.SUCCESS;
            }
            // A packet the node has handed on itself is not handed on again; a skipped one is
            // dropped.
            if (result == AudioAnalyzerNode.FilterResult.CONTINUE) {
                return Status2.SUCCESS;
            }
            if (result == AudioAnalyzerNode.FilterResult.SKIP) {
                packet.release();
                return Status2.SUCCESS;
            }
            if (result == null || !result.isTicking()) {
                return result;
            }
            if (!node.outputPort.isConnected()) {
                packet.release();
                return Status2.SUCCESS;
            }
            return node.outputPort.deliver(packet);
        }
    }

    /**
     * Output of an analyzer node: it offers the format its input accepted.
     */
    public static class AudioAnalyzerOutput extends AudioPort.PortOutput {

        public AudioAnalyzerOutput(AudioPort port, int index) {
            super(port, index);
        }

        @Override
        public Vector<MediaFormat2> getOutputFormats() {
            Vector<MediaFormat2> formats = new Vector<>();
            MediaFormat2 format = ((AudioAnalyzerNode) port).analyzerPort.connectedFormat;
            if (format != null) {
                formats.add(format);
            }
            return formats;
        }

        @Override
        public FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            MediaFormat2 own = ((AudioAnalyzerNode) port).analyzerPort.connectedFormat;
            return own != null && own.equals(format) ? FormatCheckResult.CONNECTED_SUCCESS : FormatCheckResult.FORMAT_TYPE_NOT_MATCHED;
        }
    }
}
