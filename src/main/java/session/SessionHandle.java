package session;

/**
 * The handle of the session a TranscodeManager works in (its sessionHandle field).
 *
 * Worked out from its only caller, TranscodeManager, which declares the field and reads no member
 * of it; so the class carries none.
 */
public final class SessionHandle {
}
