package flow;

import format.MediaFormat2;

import java.util.Vector;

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

    /** Which way packets cross this pin: an input ({@link Base}) or an output ({@link PortState}). */
    PinDirection getDirection();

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

        /** The formats this input takes, offered to an output whose own formats it refused. */
        public abstract Vector<MediaFormat2> getFormats();

        /**
         * An output offers this input one format: CONNECTED_SUCCESS when the input takes it
         * (app.graph.OutputNode.connect tries each format in turn).
         */
        public abstract FormatCheckResult connect(PortState pin, MediaFormat2 format);

        /** The output this input is linked to, or null. */
        public abstract PortState getConnectedPin();

        /**
         * The end of a connect attempt: connected tells whether it succeeded, pin is the linking
         * output (null on failure). The input sets itself up for the agreed format; false refuses
         * the link.
         */
        public abstract boolean setConnected(boolean connected, PortState pin);

        @Override
        public final Layer getLayer() {
            return node;
        }

        @Override
        public PinDirection getDirection() {
            return PinDirection.PIN_DIRECTION_INPUT;
        }
    }

    /**
     * An output pin of a node: it offers formats, negotiates one with an input ({@link Base}) in
     * connect, and holds the packet allocator both ends share.
     */
    abstract class PortState implements Port {
        public final Layer node;

        public PortState(Layer node) {
            this.node = node;
        }

        /** The formats this output offers, in the order it prefers them. */
        public abstract Vector<MediaFormat2> getFormats();

        /** Links this output to an input: negotiates a format and sets up the shared allocator. */
        public abstract FormatCheckResult connect(Base sink);

        /** The input this output is linked to, or null. */
        public abstract Base getConnectedSink();

        public abstract Pipeline getAllocator();

        /** Whether the pin needs an allocator of its own before packets can pass. */
        public abstract boolean requiresBuffer();

        /** Drops the link and releases the allocator when the node is not running; false otherwise. */
        public abstract boolean releaseIfStopped();

        @Override
        public final Layer getLayer() {
            return node;
        }

        @Override
        public PinDirection getDirection() {
            return PinDirection.PIN_DIRECTION_OUTPUT;
        }
    }
}
