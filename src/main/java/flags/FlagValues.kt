package flags

import androidx.core.app.NotificationManagerCompat
import core.CoreContext

/**
 * Flags read after the cloud config arrives: whether the app's notifications are enabled.
 */
object FlagValues {
    @JvmStatic
    val enabled: Boolean
        get() = NotificationManagerCompat.from(CoreContext.application).areNotificationsEnabled()
}
