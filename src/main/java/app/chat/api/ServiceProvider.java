/*
 * Hands out the ChatService instance to use, through a single accessor.
 */
package app.chat.api;

interface ServiceProvider {
    ChatService getChatService();
}
