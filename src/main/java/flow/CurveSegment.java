/*
 * An empty interface with no members of its own.
 */
package flow;

public interface CurveSegment {
}
