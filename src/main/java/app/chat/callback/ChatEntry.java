package app.chat.callback;

/**
 * Declares no methods; resolveItem in ChatSessionListener returns this type.
 */
public interface ChatEntry {
    // It's a marker
}
