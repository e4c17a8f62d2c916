/*
 * Contract for an object that exposes a shared flow of events and a way to trigger a refresh.
 */
package app.events5;

import kotlinx.coroutines.flow.SharedFlow;

public interface EventSource {
    SharedFlow getEvents();

    void refresh();
}
