package app.chat.events

import app.message2.ChatMessage

/**
 * A system line of a call chat; the call screen adds it to its message list.
 */
data class SystemMsgEvent(val message: ChatMessage)
