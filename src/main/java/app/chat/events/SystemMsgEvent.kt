package app.chat.events

import app.message2.DeeplinkAttachment

/**
 * A system line of a call chat (the deeplink line CallMessageDispatcher posts); the call screen
 * adds it to its message list, where ChatDecorAdapter draws it as its deeplink row.
 */
data class SystemMsgEvent(val message: DeeplinkAttachment)
