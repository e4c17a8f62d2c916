package app.notification

/**
 * A notification that comes from a custom command instead of an IM message: the user it is about and its text.
 */
data class NotificationSessionInfo(
    @JvmField val targetId: String?,
    @JvmField val payload: String?
)
