package ralratia.api;

/**
 * Marker type; it adds nothing beyond the methods of JointBase.
 */
public interface JointSession extends JointBase {
}
