/*
 * Callback pair that reports either a success text or a failure message.
 */
package app.vipcard;

public interface TextCallback {
    void onSuccess(String text);
    void onFailure(String error);
}
