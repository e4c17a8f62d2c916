package app.state2;

/**
 * Marker interface for consent states.
 */
public interface AlarmNotifyRequest {
}
