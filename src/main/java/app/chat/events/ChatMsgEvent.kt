package app.chat.events

import app.message2.ChatMessage

/**
 * A call chat message (text, call or system line of a call) was received or made; the call
 * screen adds it to its message list.
 */
data class ChatMsgEvent(val message: ChatMessage)
