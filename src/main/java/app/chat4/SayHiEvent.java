package app.chat4;

/**
 * The greeting steps SayHiSender emits on ChatScreenViewModel.eventBus, in the order its comment
 * gives: a sending event before the request, then sent (the greeting went out), alreadySent
 * (status 0: this peer was greeted before), rejected (any other unsuccessful status) or a network
 * error (the request failed). Each carries no data: the event's kind is the whole message.
 */
public abstract class SayHiEvent {

    private SayHiEvent() {
    }

    /** Emitted before the greeting request is sent. */
    public static final class Sending extends SayHiEvent {
        public static final Sending INSTANCE = new Sending();

        private Sending() {
        }
    }

    /** Emitted when the server accepted the greeting; the greeting message follows. */
    public static final class Sent extends SayHiEvent {
        public static final Sent INSTANCE = new Sent();

        private Sent() {
        }
    }

    /** Emitted when the server answers status 0: this peer has been greeted before. */
    public static final class AlreadySent extends SayHiEvent {
        public static final AlreadySent INSTANCE = new AlreadySent();

        private AlreadySent() {
        }
    }

    /** Emitted when the server refuses the greeting with any other status. */
    public static final class Rejected extends SayHiEvent {
        public static final Rejected INSTANCE = new Rejected();

        private Rejected() {
        }
    }

    /** Emitted when the greeting request failed with an exception. */
    public static final class NetworkError extends SayHiEvent {
        public NetworkError() {
        }
    }
}
