package callback;

/**
 * Marks a holder of panel callbacks; the callbacks themselves come from its other interfaces.
 */
public interface PanelListener {
}
