/*
 * Single-method callback that signals an operation has finished; it carries no result and no
 * error.
 */
package camera;

public interface CompletionListener {
    void onComplete();
}
