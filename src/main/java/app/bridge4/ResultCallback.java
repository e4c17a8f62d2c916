/*
 * Outcome callback that reports plain success, or failure with an integer code and message.
 */
package app.bridge4;

public interface ResultCallback {
    void onSuccess();

    void onFailure(int code, String error);
}
