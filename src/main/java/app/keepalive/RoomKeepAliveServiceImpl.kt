package app.keepalive

import app.config8.RemoteConfig2
import com.alnera.video.vibe.internal.service.NotifyService

/**
 * The app's [RoomKeepAliveService], listed for it in GeneratedRegistrations so that
 * Services.get(RoomKeepAliveService::class.java) finds it.
 *
 * Worked out from the app's other keep-alive code: "keep-alive" is the resident notification that
 * NotifyService keeps up (KeepAliveReporter reports the clicks on it as coming from "keep-alive"),
 * switched by the cloud config's keep_alive section (RemoteConfig2.showNotifyEnabled, its
 * is_show_notify flag, which DatingApplication.onConfigFetched also stores). Keep-alive is on when
 * that switch is on and the user has not turned the app's notifications off
 * (NotifyService.NotifyHelper.shouldShowNotification, the test NotifyService starts under).
 */
class RoomKeepAliveServiceImpl : RoomKeepAliveService {
    override fun isKeepAliveEnabled(): Boolean =
        RemoteConfig2.showNotifyEnabled && NotifyService.NotifyHelper.shouldShowNotification()
}
