/*
 * Marker implementation of StateEvent with no members or behavior.
 */
package app.live.stream;

import app.state.StateEvent;

public final class PushListener implements StateEvent { }
