package app.analytics;

/**
 * Kinds of persistent-connection error an {@link ErrorEvent} reports; the type name it sends is the
 * constant's name.
 */
public enum ErrorCode2 {
    DATA_LENGTH,
    NOTIFY_DATA_PARSE,
    RSP_CONTROL_LENGTH,
    RSP_CONTROL_PARSE,
    UNKNOWN_MESSAGE_TYPE,
    RPC_RESPONSE_LOST,
    /** No decryption key stored yet for a push message's content type (PushDispatcher). */
    NOTIFY_DECRYPT_KEY;

    public final String getTypeName() {
        return name();
    }
}
