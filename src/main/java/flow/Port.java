package flow;

import format.MediaFormat2;

/**
 * A numbered connection point of a pipeline node (a {@link Layer}): an input that accepts a
 * format and receives packets, or an output that offers formats and hands packets on.
 */
public interface Port {

    /**
     * Which way packets cross the pin: into its node or out of it.
     */
    enum PinDirection {
        PIN_DIRECTION_INPUT,
        PIN_DIRECTION_OUTPUT
    }

    /** The node that owns the pin. */
    Layer getLayer();

    boolean isConnected();

    /**
     * A pin of a node: it keeps its node, and takes the negotiated format and the packet
     * allocator from the node's linking.
     */
    abstract class Base implements Port {
        public final Layer node;

        public Base(Layer node) {
            this.node = node;
        }

        public abstract void setBuffer(MediaFormat2 format);

        public abstract void setAllocator(Pipeline pool);

        public abstract Pipeline getAllocator();

        /** Whether the pin needs an allocator of its own before packets can pass. */
        public abstract boolean requiresBuffer();

        public abstract boolean disconnect();

        @Override
        public final Layer getLayer() {
            return node;
        }
    }
}
