/*
 * A one-method callback that receives a single string result through onResult.
 */
package app.offline2;

public interface TextCallback {
    void onResult(String str);
}
