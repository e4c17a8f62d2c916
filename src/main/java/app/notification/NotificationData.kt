package app.notification

import app.model.action.PushAction

/**
 * What one notification shows (title, text, icon or image) and what opening it does (the push
 * action, the session it belongs to, its kind).
 */
class NotificationData(var action: PushAction? = null) {
    var sessionId: String = ""
    var type: NotificationType2 = NotificationType2.IM
    var title: String = ""
    var content: String? = null
    var iconRes: Int? = null
    var iconUrl: String? = null
    var isSummonBell: Boolean = false

    /** The summon-bell flag under the name NotificationBuilder reads (it picks the summon-bell channel). */
    val isLatest: Boolean get() = isSummonBell

    /** The target id the show and click events are tracked with: the session the notification is about. */
    val trackId: String? get() = sessionId

    /** The picture, under the names the notification views read. */
    val imageUrl: String? get() = iconUrl
    val avatarUrl: String? get() = iconUrl

    /** The tracking id, under the names the click handlers read. */
    val trackingId: String? get() = trackId
    val source: String? get() = trackId
}
