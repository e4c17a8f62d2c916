package callback;

/**
 * An initialisation step that a registered implementation runs when the payment SDK starts.
 */
public interface InitTask extends Runnable {
}
