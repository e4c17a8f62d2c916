package app.chat.events

import app.message2.DeeplinkAttachment

/**
 * A deeplink line of a call chat arrived; it is posted on the app event bus for the call screens.
 */
data class AnchorChangeAvatarNotifyType(val attachment: DeeplinkAttachment)
