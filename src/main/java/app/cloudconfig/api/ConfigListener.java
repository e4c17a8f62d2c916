/*
 * Callbacks that NotifyStartTask and NotifyFailureTask invoke on each registered listener.
 */
package app.cloudconfig.api;

public interface ConfigListener {
    void onStart();
    void onSuccess();
    void onFailure();
}
