/*
 * Marker subinterface of JointBase that adds no methods of its own.
 */
package ralratia.api;

public interface JointBridge extends JointBase {
}
