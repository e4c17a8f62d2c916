/*
 * Declares a single no-argument refresh callback for implementers.
 */
package app.cloudconfig.api;

public interface RefreshListener {
    void onRefresh();
}
