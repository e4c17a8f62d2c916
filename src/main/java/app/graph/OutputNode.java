/*
 * Output side of a link. connect negotiates a format with a sink, settles on a buffer pool both
 * ends accept, and records the sink; releaseIfStopped undoes the link while the owning node is in
 * one of its listed idle states. Subclasses supply the format check, the pool flags and the
 * allocation size for a format. Negotiation tries this pin's formats first, then the sink's, and a
 * failed negotiation or pool setup calls sink.setConnected(false, null) so the sink drops what it
 * was given. The sink holds the pool through setAllocator and this pin through setupAllocator.
 */
package app.graph;

import java.util.Vector;

import app.audio.pipeline.SurfaceDecoder;

import app.marker.Marker;

import flow.ConnectionRegistry;
import flow.FormatCheckResult;
import flow.Layer;
import flow.Pipeline;
import flow.Port;

import format.MediaFormat2;

import media.buffer.DirectPool;

public abstract class OutputNode extends Port.PortState {
    public Pipeline allocator;
    public Port.Base connectedSink;

    public abstract int getAllocatorFlags();
    public abstract int computeAllocSize(MediaFormat2 format);
    public abstract FormatCheckResult checkBuffer(MediaFormat2 format);

    public OutputNode(Layer layer) {
        super(layer);
    }

    @Override
    public final Port.Base getConnectedSink() {
        return this.connectedSink;
    }

    /**
     * Stores the pool this link will use and reports success. If an override returns false,
     * connect returns CONNECTED_FAILED.
     */
    public boolean setupAllocator(Pipeline pool, MediaFormat2 format) {
        new MediaFormat2(format);
        this.allocator = pool;
        return true;
    }

    /**
     * Only SurfaceDecoder.VideoOutputPort would return false; that port is an AudioNode output
     * (AudioNodeOutput.requiresCopy answers false for it), so every OutputNode returns true. For
     * that port, connect never reuses the pool the sink already holds.
     */
    public boolean needsCopy() {
        return !((Object) this instanceof SurfaceDecoder.VideoOutputPort);
    }

    @Override
    public boolean requiresBuffer() {
        return false;
    }

    @Override
    public final Pipeline getAllocator() {
        Pipeline allocator = this.allocator;
        return allocator;
    }

    @Override
    public final boolean isConnected() {
        if (this.connectedSink != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean releaseIfStopped() {
        ConnectionRegistry.State[] states = new ConnectionRegistry.State[]{
            ConnectionRegistry.State.STATE_NONE,
            ConnectionRegistry.State.STATE_PREPARED,
            ConnectionRegistry.State.STATE_STOP,
            ConnectionRegistry.State.STATE_STOP_PREVIEW,
            ConnectionRegistry.State.STATE_ERROR
        };

        // The first listed state the node is in decides the outcome. If the node is in none of
        // them, the link is kept and false is returned.
        for (int i = 0; i < states.length; ++i) {
            ConnectionRegistry.State state = states[i];
            if (this.node.isInState(state)) {
                if (!this.isConnected()) {
                    return false;
                }

                // The sink is detached before the pool is released, so a BaseNode sink has already
                // dropped its allocator reference. If the sink refuses, the link and the pool stay
                // as they were.
                if (!this.connectedSink.disconnect()) {
                    return false;
                }

                this.connectedSink = null;
                this.allocator.release();
                this.allocator = null;
                return true;
            }
        }

        return false;
    }

    @Override
    public FormatCheckResult connect(Port.Base sink) {
        Port.PinDirection inputDirection = Port.PinDirection.PIN_DIRECTION_INPUT;
        Port.PinDirection outputDirection = Port.PinDirection.PIN_DIRECTION_OUTPUT;
        if (inputDirection == outputDirection) {
            return FormatCheckResult.PIN_TYPE_NOT_MATCHED;
        } else if (outputDirection == inputDirection) {
            return FormatCheckResult.PIN_TYPE_NOT_MATCHED;
        } else if (this.isConnected()) {
            return FormatCheckResult.PIN_ALREADY_CONNECTED;
        } else {
            // First pass offers each of this pin's formats in order and takes the first one that
            // the sink accepts and checkBuffer passes. Example: with formats [A, B], the sink
            // rejects A and accepts B, and checkBuffer(B) succeeds. The loop stops with i at 1,
            // which differs from the size 2, so B is chosen.
            Vector<MediaFormat2> outputFormats = this.getFormats();
            FormatCheckResult result = FormatCheckResult.CONNECTED_FAILED;
            OutputNode.ConnectResult connectResult;
            negotiate:
            {
                if (outputFormats != null) {
                    int i;
                    for (i = 0; i < outputFormats.size(); ++i) {
                        result = sink.connect(this, outputFormats.get(i));
                        if (result == FormatCheckResult.CONNECTED_SUCCESS) {
                            result = this.checkBuffer(outputFormats.get(i));
                            if (result == FormatCheckResult.CONNECTED_SUCCESS) {
                                break;
                            }
                        }
                    }

                    if (i != outputFormats.size()) {
                        sink.setBuffer(outputFormats.get(i));
                        connectResult = new OutputNode.ConnectResult(result, outputFormats.get(i));
                        break negotiate;
                    }
                }

                // Second pass runs the checks in the other order: each sink format must pass
                // checkBuffer before it is offered to sink.connect. With no match, the last result
                // is kept, or CONNECTED_FAILED when the list is empty.
                Vector<MediaFormat2> sinkFormats = sink.getFormats();
                if (sinkFormats != null) {
                    FormatCheckResult sinkResult = FormatCheckResult.CONNECTED_FAILED;
                    for (MediaFormat2 format : sinkFormats) {
                        sinkResult = this.checkBuffer(format);
                        if (sinkResult == FormatCheckResult.CONNECTED_SUCCESS) {
                            sinkResult = sink.connect(this, format);
                            if (sinkResult == FormatCheckResult.CONNECTED_SUCCESS) {
                                sink.setBuffer(format);
                                connectResult = new OutputNode.ConnectResult(sinkResult, format);
                                break negotiate;
                            }
                        }
                    }

                    connectResult = new OutputNode.ConnectResult(sinkResult, null);
                } else {
                    // With no sink formats, the first pass's result stands, which is
                    // CONNECTED_FAILED if this pin had no formats either.
                    connectResult = new OutputNode.ConnectResult(result, null);
                }
            }

            if (connectResult.result != FormatCheckResult.CONNECTED_SUCCESS) {
                sink.setConnected(false, null);
                return connectResult.result;
            }

            // The sink must be a BaseNode here or the cast throws ClassCastException. setBuffer
            // has already been called, so getAllocator may build the sink's default pool on the
            // spot.
            BaseNode sinkNode = (BaseNode) sink;
            Pipeline pool = sinkNode.getAllocator();
            MediaFormat2 buffer = connectResult.buffer;
            // Keep the sink's allocator only if it fits this output; otherwise replace it with a new one.
            reuse:
            {
                if (pool != null) {
                    if (this.needsCopy() && pool.supports(this.getAllocatorFlags())
                            && pool.allows(this.computeAllocSize(buffer))) {
                        break reuse;
                    }
                    sinkNode.clearAllocator();
                    pool.release();
                }
                // The replacement pool must accept the format, cover this pin's flags and size,
                // and pass the sink's own checks in tryUseAllocator, which also installs it on the
                // sink. Any failure releases the pool and leaves pool null.
                pool = this.createAllocator();
                if (pool == null || !pool.accepts(buffer) || !pool.supports(this.getAllocatorFlags())
                        || !pool.allows(this.computeAllocSize(buffer)) || !sinkNode.tryUseAllocator(pool)) {
                    if (pool != null) {
                        pool.release();
                    }
                    pool = null;
                }
            }

            if (pool == null) {
                sink.setConnected(false, null);
                return FormatCheckResult.ALLOCATOR_NOT_CREATED;
            }

            // The sink gets the pool, the pool is stopped, and then the sink is marked connected.
            // Only after that does this pin record the sink and the pool.
            sink.setAllocator(pool);
            pool.stop();
            boolean connected = sink.setConnected(true, this);
            if (connected) {
                this.connectedSink = sink;
                if (!this.setupAllocator(pool, buffer)) {
                    return FormatCheckResult.CONNECTED_FAILED;
                }
            } else {
                // connectedSink is still null here, so releaseIfStopped returns false without
                // releasing the pool.
                this.releaseIfStopped();
            }

            return !connected ? FormatCheckResult.CONNECTED_FAILED : FormatCheckResult.CONNECTED_SUCCESS;
        }
    }

    public Pipeline createAllocator() {
        return new DirectPool();
    }

    /**
     * Pairs the negotiation outcome with the chosen format. buffer is null whenever the result is
     * a failure.
     */
    public static final class ConnectResult implements Marker {
        public final FormatCheckResult result;
        public final MediaFormat2 buffer;

        public ConnectResult(FormatCheckResult result, MediaFormat2 buffer) {
            this.result = result;
            this.buffer = buffer;
        }
    }
}
