/*
 * Receives a request's two events: one when it becomes ready and one when it is cleared.
 */
package app.glide.support;

public interface RequestListener {
    void onClear();

    void onReady();
}
