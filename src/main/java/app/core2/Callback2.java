/*
 * Reports an outcome by one of two argument-free calls.
 */
package app.core2;

public interface Callback2 {
    void onSuccess();

    void onFailure();
}
