/*
 * Callback that CacheSaveTask calls on each registered observer.
 */
package app.cloudconfig.api;

public interface SaveListener {
    void onSaved();
}
