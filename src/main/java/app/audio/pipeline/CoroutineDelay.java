package app.audio.pipeline;

import app.time.Timestamp;
import app.typeregistry.Status2;
import flow.Clock;
import flow.Packet;

/**
 * Analyzer node that keeps the part of a stream between a start and an end time (trimStart,
 * trimEnd). currentTime follows the end time of the last packet seen. A subclass decides per
 * packet in processBuffer: a packet it keeps whole goes on through forwardPacket, one that
 * overlaps the start goes to trimPacket. By default the window is open (start 0, end never), so
 * every packet passes.
 */
public abstract class CoroutineDelay extends AudioAnalyzerNode {

    /** Guards currentTime and the window while a packet is looked at. */
    public final Object lock = new Object();

    /** End time of the last packet seen. */
    public final Timestamp currentTime = new Timestamp(0L);

    /** Start of the window: what ends before it is cut off. */
    public final Timestamp trimStart = new Timestamp(0L);

    /** End of the window: a packet starting after it goes on whole. */
    public final Timestamp trimEnd = new Timestamp(Long.MAX_VALUE);

    /** Hands packets on through the node's output. */
    public final Forwarder processor = new Forwarder(this);

    public CoroutineDelay(String name, AudioPort.PortDirection direction) {
        super(name, direction);
    }

    /** Cuts a packet that overlaps the window's start and hands on what is left. */
    public abstract Clock trimPacket(Packet packet);

    /**
     * Hands the packet on whole through the output. {@link AudioAnalyzerNode.FilterResult#CONTINUE}
     * when it went on (the input does not hand it on again), else the failure.
     */
    public final Clock forwardPacket(Packet packet) {
        Clock clock = processor.processPacket(packet);
        if (clock == null || !clock.isTicking()) {
            return clock;
        }
        return AudioAnalyzerNode.FilterResult.CONTINUE;
    }

    /** The stream starts over: so does the running end time. */
    @Override
    public Clock reset() {
        synchronized (lock) {
            currentTime.value = 0L;
        }
        return Status2.SUCCESS;
    }

    @Override
    public AudioPort.PortInput createInputPort() {
        return new TrimInput(this, 0);
    }

    @Override
    public AudioPort.PortOutput createOutputPort() {
        return new TrimOutput(this, 0);
    }

    /**
     * Sends a packet on through the node's output; with nothing connected the packet is released
     * and the stream goes on.
     */
    public static final class Forwarder {
        public final CoroutineDelay node;

        public Forwarder(CoroutineDelay node) {
            this.node = node;
        }

        public Clock processPacket(Packet packet) {
            if (!node.outputPort.isConnected()) {
                packet.release();
                return Status2.SUCCESS;
            }
            return node.outputPort.deliver(packet);
        }
    }

    public static final class TrimInput extends AudioAnalyzerInput {
        public TrimInput(AudioPort node, int index) {
            super(node, index);
        }
    }

    public static final class TrimOutput extends AudioAnalyzerOutput {
        public TrimOutput(AudioPort node, int index) {
            super(node, index);
        }
    }
}
