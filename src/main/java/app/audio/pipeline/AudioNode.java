package app.audio.pipeline;

import app.time.Timestamp;
import app.typeregistry.Status2;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.FormatCheckResult;
import flow.Layer;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import format.MediaFormat2;
import format.NamedComponent;
import java.util.Vector;

/**
 * Media pipeline node with numbered ports. Inputs ({@link AudioInputPort}) accept a format and
 * receive packets; outputs ({@link AudioNodeOutput}) offer formats, own the packet allocator and
 * pass packets to the input they are linked to. The allocator of an output is made when it is
 * linked ({@link #link}); the lifecycle steps are NamedComponent's: doPrepare checks the linked
 * outputs have one, doStart starts them, doStop stops them and doRelease releases them.
 */
public abstract class AudioNode extends NamedComponent {

    public AudioNode(String name) {
        super(name);
    }

    public abstract int getPortCount();

    public abstract Port getPort(int index);

    public abstract Vector<AudioInputPort> getInputs();

    public abstract Vector<AudioNodeOutput> getOutputs();

    @Override
    public final Port getItem(int i) {
        return getPort(i);
    }

    @Override
    public final int count() {
        return getPortCount();
    }

    /**
     * The input at this port drops what it holds: the flush goes on to every linked downstream
     * input. True when every downstream node took it.
     */
    public boolean flush(int port) {
        boolean all = true;
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.connectedSink != null) {
                all &= output.connectedSink.sink.owner.flush(output.connectedSink.sink.index);
            }
        }
        return all;
    }

    /**
     * The stream at this input port has ended: the end goes on to every linked downstream input.
     */
    public boolean drainBuffer(int port) {
        boolean all = true;
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.connectedSink != null) {
                all &= output.connectedSink.sink.owner.drainBuffer(output.connectedSink.sink.index);
            }
        }
        return all;
    }

    /**
     * A new segment starts at this input port at the given time: it goes on to every linked
     * downstream input.
     */
    public boolean processInput(int port, Timestamp time) {
        boolean all = true;
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.connectedSink != null) {
                all &= output.connectedSink.sink.owner.processInput(output.connectedSink.sink.index, time);
            }
        }
        return all;
    }

    /**
     * Links an output of one node to an input of another: the input checks the format first, and
     * only an accepted format is stored on both sides. The input's connect hook
     * ({@link AudioInputPort#setConnected}) then sets the input up for that format; when it refuses,
     * the link is undone and CONNECTED_FAILED returned.
     */
    public static FormatCheckResult link(AudioNodeOutput source, AudioInputPort sink, MediaFormat2 format) {
        if (source.isConnected() || sink.isConnected()) {
            return FormatCheckResult.PIN_ALREADY_CONNECTED;
        }
        FormatCheckResult result = sink.checkFormat(format);
        if (result != FormatCheckResult.CONNECTED_SUCCESS) {
            return result;
        }
        Link connection = new Link(source, sink);
        sink.onFormatSet(format);
        sink.connectedSource = connection;
        source.connectedSink = connection;
        source.connectedFormat = format;
        // As app.graph.OutputNode.connect: the output's allocator is made at connect time, takes
        // the agreed format, the output's packet count (getMaxBuffers) and per-packet size
        // (getBufferCount(format)), before the input is told it is connected.
        // An input that keeps packets of its own (SurfaceSession's carry the encoder surface) gives
        // the pool, unless the output's packets carry memory of their own (requiresCopy false).
        Pipeline pool = source.allocator;
        if (pool == null && source.requiresCopy()) {
            pool = sink.createPipeline(format);
        }
        if (pool == null) {
            pool = source.createProcessor();
        }
        if (pool == null || !pool.accepts(format) || !pool.supports(source.getMaxBuffers())
                || !pool.allows(source.getBufferCount(format))) {
            sink.setConnected(false, null);
            source.connectedSink = null;
            source.connectedFormat = null;
            if (pool != null && pool != source.allocator) {
                pool.release();
            }
            return FormatCheckResult.ALLOCATOR_NOT_CREATED;
        }
        if (!source.configureOutput(pool, format)) {
            sink.setConnected(false, null);
            source.connectedSink = null;
            source.connectedFormat = null;
            source.allocator = null;
            pool.release();
            return FormatCheckResult.CONNECTED_FAILED;
        }
        if (!sink.setConnected(true, source)) {
            sink.setConnected(false, null);
            source.connectedSink = null;
            source.connectedFormat = null;
            source.allocator = null;
            pool.release();
            return FormatCheckResult.CONNECTED_FAILED;
        }
        return FormatCheckResult.CONNECTED_SUCCESS;
    }

    /**
     * Every linked output holds the allocator that {@link #link} made for it; a linked output
     * without one (released since) cannot run.
     */
    @Override
    public Clock doPrepare() {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.isConnected() && output.allocator == null) {
                return Status2.ALLOCATOR_ERROR;
            }
        }
        return Status2.SUCCESS;
    }

    @Override
    public Clock doStart(sync.FrameData frameData) {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.allocator != null) {
                output.allocator.start();
            }
        }
        return super.doStart(frameData);
    }

    @Override
    public Clock doStop(sync.FrameData frameData) {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.allocator != null) {
                output.allocator.stop();
            }
        }
        return super.doStop(frameData);
    }

    /**
     * Starts the allocators of the outputs, as doStart does: a node whose own doStart does not
     * call up (AsyncPipeline) calls it itself. (AudioAnalyzerNode gives the name to its
     * stroke-start hook, which does the same for its one output.)
     */
    public void onRunning() {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.allocator != null) {
                output.allocator.start();
            }
        }
    }

    /**
     * Stops the allocators of the outputs, as doStop does: a node whose own doStop finishes later
     * (the mixers, on their worker) calls it itself. (AudioAnalyzerNode gives the name to its
     * stroke-end hook, which does the same for its one output.)
     */
    public void onStop() {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.allocator != null) {
                output.allocator.stop();
            }
        }
    }

    @Override
    public Clock doRelease() {
        for (AudioNodeOutput output : getOutputs()) {
            if (output != null && output.allocator != null) {
                output.allocator.release();
                output.allocator = null;
            }
        }
        return super.doRelease();
    }

    /**
     * One output-to-input connection: the output hands packets to {@link #sink}.
     */
    /**
     * What an output is linked to, seen as a flow.Acceptor (the sink-pad contract: isReady takes
     * the stream's end, isDone a flush, accept a new segment). current() answers for whatever
     * input is linked at the time of the call, through the output's emit, flush and newSegment;
     * each is true when nothing is linked.
     */
    public static final class LinkedSink {
        public final AudioNodeOutput output;

        public LinkedSink(AudioNodeOutput output) {
            this.output = output;
        }

        public flow.Acceptor current() {
            return new flow.Acceptor() {
                @Override
                public boolean isDone() {
                    return output.flush();
                }

                @Override
                public boolean isReady() {
                    return output.emit();
                }

                @Override
                public boolean accept(Timestamp time) {
                    return output.newSegment(time);
                }
            };
        }
    }

    public static final class Link {
        public final AudioNodeOutput source;
        public final AudioInputPort sink;

        public Link(AudioNodeOutput source, AudioInputPort sink) {
            this.source = source;
            this.sink = sink;
        }
    }

    /**
     * Input pin: checks offered formats, holds the accepted one and receives packets in
     * processFrame.
     */
    public abstract static class AudioInputPort extends Port.Base {
        public final AudioNode owner;
        public final int index;
        public MediaFormat2 connectedFormat;
        public Link connectedSource;
        /** The allocator handed to this input by the linking, if any. */
        public Pipeline allocator;

        public AudioInputPort(AudioNode owner, int index) {
            super(owner);
            this.owner = owner;
            this.index = index;
        }

        public abstract FormatCheckResult checkFormat(MediaFormat2 format);

        public abstract Clock processFrame(Packet packet);

        /** Packets the input needs from the allocator feeding it. */
        public abstract int getInputCount();

        /** Most packets the input holds at once; by default as many as it needs. */
        public int getMaxCount() {
            return getInputCount();
        }

        /** The accepted format, once one is set; the formats this input takes. */
        public Vector<MediaFormat2> getSupportedFormats() {
            Vector<MediaFormat2> formats = new Vector<>();
            if (connectedFormat != null) {
                formats.add(connectedFormat);
            }
            return formats;
        }

        public void onFormatSet(MediaFormat2 format) {
            connectedFormat = format;
        }

        /**
         * The pool the linked output hands this input's packets out of, when the input keeps
         * packets of its own (app.graph.BaseNode's createAllocator); null (the default) lets the
         * output make its own.
         */
        public Pipeline createPipeline(MediaFormat2 format) {
            return null;
        }

        /** Whether the input is free to be linked: by default while it is not connected. */
        public boolean isActive() {
            return !isConnected();
        }

        /**
         * Entry point for the linked output: packets reach processFrame only while the node runs;
         * otherwise the packet goes back to its pool.
         */
        public Clock pass(Packet packet) {
            if (!owner.isInState(ConnectionRegistry.State.STATE_RUNNING)) {
                packet.release();
                return Status2.STATE_ERROR;
            }
            return processFrame(packet);
        }

        public final PinDirection getDirection() {
            return PinDirection.PIN_DIRECTION_INPUT;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public final boolean isConnected() {
            return connectedSource != null;
        }

        /** The formats this input takes: {@link #getSupportedFormats}. */
        @Override
        public final Vector<MediaFormat2> getFormats() {
            return getSupportedFormats();
        }

        /** An output offers a format: the input's own check decides. */
        @Override
        public final FormatCheckResult connect(Port.PortState pin, MediaFormat2 format) {
            return checkFormat(format);
        }

        @Override
        public final void setBuffer(MediaFormat2 format) {
            onFormatSet(format);
        }

        @Override
        public final void setAllocator(Pipeline pool) {
            allocator = pool;
        }

        /** The allocator handed to this input, else the one of the output feeding it. */
        @Override
        public final Pipeline getAllocator() {
            if (allocator != null || connectedSource == null) {
                return allocator;
            }
            return connectedSource.source.allocator;
        }

        @Override
        public boolean requiresBuffer() {
            return false;
        }

        @Override
        public final Port.PortState getConnectedPin() {
            return connectedSource == null ? null : connectedSource.source;
        }

        /**
         * The connect hook: connected tells whether the link stands, pin is the linking output.
         * Subclasses set themselves up for {@link #connectedFormat} and call up; false refuses the
         * link. A failed link (connected false) drops it here.
         */
        @Override
        public boolean setConnected(boolean connected, Port.PortState pin) {
            if (!connected) {
                disconnect();
            }
            return connected;
        }

        /**
         * Drops the link and the accepted format. A running node keeps its link: false.
         */
        @Override
        public boolean disconnect() {
            if (owner.isInState(ConnectionRegistry.State.STATE_RUNNING)) {
                return false;
            }
            if (connectedSource != null && connectedSource.source.connectedSink == connectedSource) {
                connectedSource.source.connectedSink = null;
                connectedSource.source.connectedFormat = null;
            }
            connectedSource = null;
            connectedFormat = null;
            allocator = null;
            return true;
        }
    }

    /**
     * Output pin: offers formats, owns the allocator its packets come from and hands them to the
     * linked input.
     */
    public abstract static class AudioNodeOutput extends Port.PortState {
        public final AudioNode owner;
        public final int index;
        public MediaFormat2 connectedFormat;
        public Link connectedSink;
        public Pipeline allocator;
        /** The input linked to this output, as the flow side's Acceptor (see {@link LinkedSink}). */
        public final LinkedSink source = new LinkedSink(this);

        public AudioNodeOutput(AudioNode owner, int index) {
            super(owner);
            this.owner = owner;
            this.index = index;
        }

        public abstract Vector<MediaFormat2> getOutputFormats();

        public abstract FormatCheckResult checkFormatCompatibility(MediaFormat2 format);

        /** Most packets the allocator hands out: what the linked input holds at most. */
        public int getMaxBuffers() {
            return connectedSink == null ? 0 : connectedSink.sink.getMaxCount();
        }

        /**
         * Bytes each packet of this output's allocator holds for the given format. By default as
         * many as the largest packet reaching the node's inputs (an effect node copies its input
         * packet into an output packet): the chunk size of their allocators, 0 when none is linked.
         */
        public int getBufferCount(MediaFormat2 format) {
            int size = 0;
            Vector<AudioInputPort> inputs = owner.getInputs();
            if (inputs != null) {
                for (AudioInputPort input : inputs) {
                    Pipeline pool = input == null ? null : input.getAllocator();
                    if (pool != null && pool.priority() > size) {
                        size = pool.priority();
                    }
                }
            }
            return size;
        }

        /** Whether the output's format may change while linked: only when the input takes more than one. */
        public boolean isDynamic() {
            return connectedSink != null && connectedSink.sink.getSupportedFormats().size() > 1;
        }

        /**
         * Whether this output's packets are copies held in memory of its own pool (true), or
         * carry memory from elsewhere (false: a texture, an upstream packet the chunk wraps), as
         * app.graph.OutputNode's needsCopy: only an output that copies takes the pool its input
         * offers (AudioInputPort.createPipeline) in link.
         */
        public boolean requiresCopy() {
            return true;
        }

        /**
         * The allocator for this output's packets: a pool of direct buffers, one per packet the
         * linked input needs.
         */
        public Pipeline createProcessor() {
            return new media.buffer.DirectPool();
        }

        /**
         * Called by {@link AudioNode#link} with the allocator made for this output and the agreed
         * format, before the input is told it is connected (app.graph.OutputNode's
         * setupAllocator): the output keeps the allocator. Subclasses set themselves up for the
         * format and call up; false refuses the link.
         */
        public boolean configureOutput(Pipeline pipeline, MediaFormat2 format) {
            allocator = pipeline;
            return true;
        }

        /**
         * The stream's end goes on from this output to the linked input (what the node's
         * drainBuffer does for each output). True when it took it, or when nothing is linked.
         */
        public boolean emit() {
            return connectedSink == null || connectedSink.sink.owner.drainBuffer(connectedSink.sink.index);
        }

        /**
         * A flush goes on from this output to the linked input (what the node's flush does for
         * each output). True when it took it, or when nothing is linked.
         */
        public boolean flush() {
            return connectedSink == null || connectedSink.sink.owner.flush(connectedSink.sink.index);
        }

        /**
         * A new segment starting at time goes on from this output to the linked input (what the
         * node's processInput does for each output). True when it took it, or when nothing is
         * linked.
         */
        public boolean newSegment(Timestamp time) {
            return connectedSink == null || connectedSink.sink.owner.processInput(connectedSink.sink.index, time);
        }

        /**
         * Hands a packet to the linked input. Without a link the packet goes back to its pool.
         */
        public Clock deliver(Packet packet) {
            if (connectedSink == null) {
                packet.release();
                return Status2.STATE_ERROR;
            }
            return connectedSink.sink.pass(packet);
        }

        public final PinDirection getDirection() {
            return PinDirection.PIN_DIRECTION_OUTPUT;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public final boolean isConnected() {
            return connectedSink != null;
        }

        /** The formats this output offers: {@link #getOutputFormats}. */
        @Override
        public final Vector<MediaFormat2> getFormats() {
            return getOutputFormats();
        }

        /**
         * Links this output to an input of an AudioNode: first this output's formats in its own
         * order, then those of the input that this output can produce. Other pins do not link.
         */
        @Override
        public final FormatCheckResult connect(Port.Base sink) {
            if (!(sink instanceof AudioInputPort)) {
                return FormatCheckResult.PIN_TYPE_NOT_MATCHED;
            }
            if (isConnected() || sink.isConnected()) {
                return FormatCheckResult.PIN_ALREADY_CONNECTED;
            }
            AudioInputPort input = (AudioInputPort) sink;
            FormatCheckResult result = FormatCheckResult.CONNECTED_FAILED;
            Vector<MediaFormat2> own = getOutputFormats();
            if (own != null) {
                for (MediaFormat2 format : own) {
                    result = link(this, input, format);
                    if (result == FormatCheckResult.CONNECTED_SUCCESS) {
                        return result;
                    }
                }
            }
            Vector<MediaFormat2> offered = input.getSupportedFormats();
            if (offered != null) {
                for (MediaFormat2 format : offered) {
                    if (checkFormatCompatibility(format) == FormatCheckResult.CONNECTED_SUCCESS) {
                        result = link(this, input, format);
                        if (result == FormatCheckResult.CONNECTED_SUCCESS) {
                            return result;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public final Port.Base getConnectedSink() {
            return connectedSink == null ? null : connectedSink.sink;
        }

        @Override
        public final Pipeline getAllocator() {
            return allocator;
        }

        @Override
        public boolean requiresBuffer() {
            return false;
        }

        /**
         * Outside the running states, drops the link (the input lets go first) and releases the
         * allocator; false while the node runs or when nothing is linked.
         */
        @Override
        public final boolean releaseIfStopped() {
            if (owner.isInState(ConnectionRegistry.State.STATE_RUNNING)
                    || owner.isInState(ConnectionRegistry.State.STATE_PAUSE)
                    || owner.isInState(ConnectionRegistry.State.STATE_PREVIEW)) {
                return false;
            }
            if (connectedSink == null || !connectedSink.sink.disconnect()) {
                return false;
            }
            connectedSink = null;
            connectedFormat = null;
            if (allocator != null) {
                allocator.release();
                allocator = null;
            }
            return true;
        }
    }
}
