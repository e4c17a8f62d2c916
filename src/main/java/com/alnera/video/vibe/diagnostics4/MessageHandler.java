package com.alnera.video.vibe.diagnostics4;

/**
 * Receives a message with its sender and a value.
 */
public interface MessageHandler {
    void onMessageReceived(String offset, String description, float format);
}
