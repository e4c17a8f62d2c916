/*
 * Input side of a link in a media graph. It keeps the format agreed for the link, the buffer pool
 * (allocator) and the upstream pin it is joined to. Subclasses supply the format test, plus the
 * media type and buffer flags a pool has to meet. OutputNode.connect drives the sequence: connect
 * to test a format, setBuffer with the winner, getAllocator or tryUseAllocator to settle a pool,
 * then setConnected. disconnect clears all three fields together.
 */
package app.graph;

import format.MediaFormat2;

import flow.ConnectionRegistry;
import flow.FormatCheckResult;
import flow.Layer;
import flow.Pipeline;
import flow.Port;

import media.buffer.BufferPool;
import media.buffer.DirectPool;

public abstract class BaseNode extends Port.Base {
    /**
     * Format chosen during negotiation. getAllocator returns null while this is null, so setBuffer
     * must come before a pool can be made lazily.
     */
    public MediaFormat2 buffer;
    public Pipeline allocator;
    public Port.PortState connectedPin;

    public abstract int getBufferFlags();
    public abstract int getMediaType();
    public abstract FormatCheckResult acceptBuffer(MediaFormat2 format);

    public BaseNode(Layer layer) {
        super(layer);
    }

    @Override
    public void setBuffer(MediaFormat2 format) {
        this.buffer = format;
    }

    @Override
    public final void setAllocator(Pipeline pool) {
        this.allocator = pool;
    }

    @Override
    public final FormatCheckResult connect(Port.PortState pin, MediaFormat2 buffer) {
        ConnectionRegistry.State stopState = ConnectionRegistry.State.STATE_STOP;
        ConnectionRegistry node = this.node;
        // The link is refused only when the owning node reports both the stop and the prepared
        // state. In every other case acceptBuffer decides.
        if (node.isInState(stopState) && node.isInState(ConnectionRegistry.State.STATE_PREPARED)) {
            return FormatCheckResult.NODE_STATE_NOT_MATCHED;
        } else {
            Port.PinDirection direction = Port.PinDirection.PIN_DIRECTION_INPUT;
            return this.acceptBuffer(buffer);
        }
    }

    /**
     * Default pool built lazily by getAllocator. If an override returns null, the allocator stays
     * unset and getAllocator returns null.
     */
    public Pipeline createAllocator(MediaFormat2 format) {

        BufferPool pool = new DirectPool();
        pool.accepts(format);

        return pool;
    }

    /**
     * Adopts pool only if no pool is held yet and the pool passes the media-type and buffer-flag
     * checks. Otherwise it returns false and changes nothing, so a caller must clearAllocator
     * first to swap pools.
     */
    public final boolean tryUseAllocator(Pipeline pool) {
        if (this.allocator != null) {
            return false;
        } else if (!pool.supports(this.getMediaType())) {
            return false;
        } else if (!pool.allows(this.getBufferFlags())) {
            return false;
        } else {
            this.allocator = pool;
            return true;
        }
    }

    public void clearAllocator() {
        this.allocator = null;
    }

    @Override
    public boolean requiresBuffer() {
        return false;
    }

    @Override
    public final Pipeline getAllocator() {
        MediaFormat2 format = this.buffer;
        if (format == null) {
            return null;
        } else {
            if (this.allocator == null) {
                this.allocator = this.createAllocator(format);

                if (this.allocator != null) {
                    this.allocator.supports(this.getMediaType());
                    this.allocator.allows(this.getBufferFlags());
                }
            }
            return this.allocator;
        }
    }

    @Override
    public final boolean isConnected() {
        return this.connectedPin != null;
    }

    @Override
    public final Port.PortState getConnectedPin() {
        return this.connectedPin;
    }

    @Override
    public boolean disconnect() {
        ConnectionRegistry.State stopState = ConnectionRegistry.State.STATE_STOP;
        ConnectionRegistry node = this.node;
        if (node.isInState(stopState) && node.isInState(ConnectionRegistry.State.STATE_PREPARED)) {
            return false;
        } else {
            this.connectedPin = null;
            this.buffer = null;
            this.allocator = null;
            return true;
        }
    }

    @Override
    public boolean setConnected(boolean isConnected, Port.PortState pin) {
        if (isConnected) {
            this.connectedPin = pin;
        } else {
            this.disconnect();
        }

        return isConnected;
    }
}
