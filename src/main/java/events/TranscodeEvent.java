package events;

/**
 * One event of a transcode session, as TranscodeManager queues them (its queue field, a
 * LinkedBlockingDeque of these).
 *
 * Worked out from its only caller, TranscodeManager, which declares the queue and reads no member
 * of an event; so the class carries none.
 */
public final class TranscodeEvent {
}
