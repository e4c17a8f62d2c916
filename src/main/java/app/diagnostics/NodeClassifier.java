package app.diagnostics;

import flow.Layer;
import flow.Port;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sorts the nodes of a pipeline graph by their place in it, as DebugDumper writes them: a source
 * has output pins and no input pins, a renderer input pins and no output pins, a processor both.
 * A node with no pins is of no kind.
 */
public final class NodeClassifier {

    /** A node's place in the graph. */
    public enum NodeType {
        SOURCE,
        PROCESS,
        RENDER,
        UNKNOWN
    }

    private NodeClassifier() {
    }

    /** The kind of node, from the directions of its pins. */
    public static NodeType nodeType(Layer node) {
        boolean hasInput = false;
        boolean hasOutput = false;
        int count = node.count();
        for (int i = 0; i < count; i++) {
            Port pin = node.getItem(i);
            if (pin == null) {
                continue;
            }
            if (pin.getDirection() == Port.PinDirection.PIN_DIRECTION_INPUT) {
                hasInput = true;
            } else if (pin.getDirection() == Port.PinDirection.PIN_DIRECTION_OUTPUT) {
                hasOutput = true;
            }
        }
        if (hasOutput && !hasInput) {
            return NodeType.SOURCE;
        }
        if (hasInput && hasOutput) {
            return NodeType.PROCESS;
        }
        if (hasInput) {
            return NodeType.RENDER;
        }
        return NodeType.UNKNOWN;
    }

    /** The source nodes among nodes, in their order. */
    public static List<Layer> sourceNodes(Collection<?> nodes) {
        return ofType(nodes, NodeType.SOURCE);
    }

    /** The processor nodes among nodes, in their order. */
    public static List<Layer> processorNodes(Collection<?> nodes) {
        return ofType(nodes, NodeType.PROCESS);
    }

    /** The renderer nodes among nodes, in their order. */
    public static List<Layer> rendererNodes(Collection<?> nodes) {
        return ofType(nodes, NodeType.RENDER);
    }

    private static List<Layer> ofType(Collection<?> nodes, NodeType type) {
        List<Layer> result = new ArrayList<>();
        for (Object item : nodes) {
            if (item instanceof Layer && nodeType((Layer) item) == type) {
                result.add((Layer) item);
            }
        }
        return result;
    }
}
