package app.diagnostics

import flow.Layer
import java.util.Vector

/**
 * The media engine's node graph as DebugDumper reads it: the nodes (sources, processors and
 * renderers) in the order they were added. DebugDumper's link and node dumps walk [nodes].
 *
 * Worked out from its caller DebugDumper (graph.nodes, a Vector of flow.Layer).
 */
open class EngineCore {
    /** The engine's nodes; a Vector, so adding from one thread while a dump walks it is safe. */
    @JvmField
    val nodes: Vector<Layer> = Vector()
}
