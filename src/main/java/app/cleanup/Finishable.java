/*
 * Single-method contract for objects that run a final step through finish().
 */
package app.cleanup;

public interface Finishable {
    void finish();
}
