package engine;

import flow.Layer;
import flow.Port;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pins of a pipeline node ({@link Layer}) by direction and link state. DebugDumper's node
 * description lists a node's linked outputs to name the nodes downstream of it.
 */
public final class PinFinder {

    /** Which of the pins to take. */
    public enum Filter {
        /** Every pin. */
        PIN_ALL,
        /** Only pins linked to a peer. */
        PIN_CONNECTED,
        /** Only pins without a peer. */
        PIN_DISCONNECTED
    }

    private PinFinder() {
    }

    /** The node's output pins that pass filter, in pin order (pins 0 to count()-1). */
    public static List<Port.PortState> outputPins(Layer node, Filter filter) {
        List<Port.PortState> pins = new ArrayList<>();
        int count = node.count();
        for (int i = 0; i < count; i++) {
            Port pin = node.getItem(i);
            if (pin instanceof Port.PortState && matches(pin, filter)) {
                pins.add((Port.PortState) pin);
            }
        }
        return pins;
    }

    private static boolean matches(Port pin, Filter filter) {
        switch (filter) {
            case PIN_CONNECTED:
                return pin.isConnected();
            case PIN_DISCONNECTED:
                return !pin.isConnected();
            default:
                return true;
        }
    }
}
