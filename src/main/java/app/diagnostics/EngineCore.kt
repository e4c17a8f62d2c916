package app.diagnostics

import flow.Layer
import format.ListenerLifecycle
import java.util.Vector

/**
 * The media engine's node graph as DebugDumper reads it: the nodes (sources, processors and
 * renderers) in the order they were added. DebugDumper's link and node dumps walk [nodes].
 *
 * Worked out from its caller DebugDumper (graph.nodes, a Vector of flow.Layer).
 *
 * The graph is a format.ListenerLifecycle: the session's tasks drive it through that state machine's
 * public steps (StopTask: isInState(STATE_STOP), stop(FrameData) -> Clock; ReleaseTask:
 * isInState(STATE_RELEASE), release() -> Status2; StartTask: state, throwInvalidState(),
 * start(FrameData)), exactly format.Lifecycle's members, and EngineDetector, the engine's watcher, is
 * a flow.Listener, the state-change listener ListenerLifecycle tells. The engine's own
 * doPrepare/doStart/doStop/doRelease/describe (what each step does to the nodes) belong to the
 * concrete engine, which the tree lacks (nothing constructs an engine), so the class stays abstract.
 */
abstract class EngineCore : ListenerLifecycle() {
    /** The engine's nodes; a Vector, so adding from one thread while a dump walks it is safe. */
    @JvmField
    val nodes: Vector<Layer> = Vector()
}
