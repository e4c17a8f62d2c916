/*
 * Looks up the system NotificationManager from the application instance on each call and casts the
 * result; a null service would fail at the cast.
 */
package app.notification2

import android.app.NotificationManager
import app.text.AppHelper
import com.alnera.video.vibe.DatingApplication

object NotificationManagerProvider : Function0<NotificationManager> {
    override fun invoke(): NotificationManager {
        val applicationContext = DatingApplication.instance

        return applicationContext.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion")) as NotificationManager
    }
}
