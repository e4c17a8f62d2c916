/*
 * Receives the outcome of a check: an error message, or a status code with two strings.
 */
package app.audio2;

public interface CheckCallback {
    void onError(String str);

    void onResult(int i, String str, String str2);
}
