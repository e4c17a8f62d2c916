/*
 * Receives network events with no arguments: the network became available, changed or was lost.
 */
package app.network2;

public interface NetworkListener {
    void onAvailable();

    void onChanged();

    void onLost();
}
