package app.state2;

/**
 * How a tracker event is sent (ActiveState.method): Post sends the event and user data as the request
 * body, Get asks the event's url with no body (TrackedEvent.dispatch). Every tracker event the tree builds
 * is a Post (TrackedEvent.create, IncomingEventJob, JobInit). As for EventType, no caller or data file
 * fixes the key a saved event stores it under: it is the constant's own name (TrackedEvent.fromPayload
 * finds the constant by it and falls back to Post).
 */
public enum RequestMethod {
    Get,
    Post;

    /** The key this method is stored under in a saved event's payload. */
    public final String key = name();
}
