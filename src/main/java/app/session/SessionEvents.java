package app.session;

/**
 * The two listener kinds an RTC session handler may hold (AgoraEventHandler's handler and
 * observer fields). No code in the tree sets them or calls through them, so they declare no
 * members: a view marker in the manner of app.card.select.CardSelectView.
 */
public final class SessionEvents {
    private SessionEvents() {
    }

    /** Handles the session's events on the handler's behalf. */
    public interface Handler {
    }

    /** Watches the session's events without handling them. */
    public interface Observer {
    }
}
