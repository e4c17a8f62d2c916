package status;

/**
 * The kind of a user's status that is asked for: {@link #Call}, whether the user can take a call
 * (CallStatusFetcher asks it of the call's peer).
 */
public enum StatusType {
    Call
}
