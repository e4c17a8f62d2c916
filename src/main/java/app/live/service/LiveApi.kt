/*
 * Fetches the daily task list from the UserApi service and passes it three device flags. The flags
 * come from stored settings when AppSettings.isEasterEgg is true, and otherwise from the
 * LiveRoomController found through ResourceHelper. The controller is looked up lazily on first use
 * and then cached in liveApiLazy. The UserApi service, by contrast, is requested from
 * ServiceFactory again on every call.
 */
package app.live.service

import app.api3.UserApi
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.logging.ServiceFactory
import app.settings.store.AppSettings

object LiveApi {

    @JvmStatic
    suspend fun startLiveRoom(currentUseCount: Int, goSideTime: String?): Any? {
        // getDailyTaskList receives these three values by position, so the order inside each
        // Triple decides which argument each value becomes.
        var (hasSimEnabled, rootEnabled, vpnEnabled) = if (AppSettings.isEasterEgg) {
            Triple(
                AppSettings.isHasSimEnabled,
                AppSettings.isRootEnabled,
                AppSettings.isVpnEnabled
            )
        } else {
            // This branch runs only when isEasterEgg is false, so the controller is looked up only
            // in that case.
            val liveRoomSettings = getRoomSettings()
            Triple(
                liveRoomSettings.isPlaying(), liveRoomSettings.isMicOn(),
                liveRoomSettings.isLiveStarted()
            )
        }

        return getLiveRoomService().getDailyTaskList(
            currentUseCount,
            goSideTime,
            hasSimEnabled,
            rootEnabled,
            vpnEnabled
        )
    }

    fun getLiveRoomService() =
        ServiceFactory.getService(UserApi::class.java, true, true)

    fun getRoomSettings() =
        liveApiLazy.value as LiveRoomController
    @JvmStatic
    fun observeRoomEvents(tag: String)=getLiveRoomService().deleteRedPoint(tag)
    private val liveApiLazy: Lazy<LiveRoomController?>
    init {
        // Kotlin's default lazy is synchronized, so requireService runs once even if the first
        // calls come from several threads at once. If the result is null, the cast fails.
        liveApiLazy = lazy {
            ResourceHelper.requireService(
                LiveRoomController::class.java
            ) as LiveRoomController
        }
    }
}
