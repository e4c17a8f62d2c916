package app.lobby

import android.content.Intent
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.thirdlib.nimsdk.broadcast.NimNotificationBroadcast

/**
 * Hands a launch Intent to the NIM notification handler, NimNotificationBroadcast: on API 31+ a
 * notification tap opens the splash directly, so SplashActivity passes its Intent on here.
 */
object GameLobbyEvents {
    /** The handler relays only a NIM notification action and logs and drops anything else. */
    @JvmStatic
    fun handle(intent: Intent?) {
        NimNotificationBroadcast().onReceive(DatingApplication.instance, intent)
    }
}
