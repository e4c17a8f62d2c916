package flow;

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

    PinDirection getDirection();

    /** The pin's number on its node, as the node's getItem/getPort takes it. */
    int getIndex();

    /** The node that owns the pin. */
    Layer getLayer();

    boolean isConnected();
}
