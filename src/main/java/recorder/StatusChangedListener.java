/*
 * Memberless interface; the listener field in RecorderBase is declared with this type.
 */
package recorder;

public interface StatusChangedListener {
}
