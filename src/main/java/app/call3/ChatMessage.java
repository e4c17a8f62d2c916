package app.call3;

/**
 * Kind of chat message a user wants to send, checked against the chat permission before sending.
 */
public enum ChatMessage {
    Text,
    Emoji,
    Image,
    VoiceMsg
}
