package app.notification

/**
 * A notification that comes from a custom command instead of an IM message: the user it is about,
 * its text and, where the command gives one, its title (the push notifier shows it for an
 * activation reward).
 */
data class NotificationSessionInfo @JvmOverloads constructor(
    @JvmField val targetId: String?,
    @JvmField val payload: String?,
    @JvmField val title: String = ""
)
