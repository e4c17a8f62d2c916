package graph;

import flow.Clock;

/**
 * What a pipeline node's stroke (its owner, NamedComponent.owner) is when it hears of the node's
 * failures: SurfaceDecoder reports a failed render or an end of stream with nothing connected,
 * ThemeMatchProcessor a theme that did not load. The nodes cast their stroke to it.
 */
public interface NodeListener {
    /** The node failed with the given status. */
    void report(Clock status);
}
