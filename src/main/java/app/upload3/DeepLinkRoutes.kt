package app.upload3

import android.content.Context
import android.net.Uri
import app.live.proto.RoomType
import app.live3.LiveRoomInfo2
import app.live3.LiveSession
import app.locator.ResourceHelper
import app.upload3.DeepLinkNavigator.Route
import com.alnera.video.vibe.lib_commons.model.RouterInfo
import router.RouterKeys

// DeepLinkNavigator's RouterInfo work. It stands apart from the object because RouterInfo, the
// LiveSession service and ResourceHelper are not yet built with it; callers call it as
// DeepLinkNavigator.navigate(...) / DeepLinkNavigator.instance.parseRouterInfo(...).

/**
 * Splits a link into scheme, host and path (without its leading slash). When the path names a
 * [Route], that route's keys are copied from the query; other query parameters are not kept.
 */
fun DeepLinkNavigator.parseRouterInfo(uri: Uri): RouterInfo {
    val info = RouterInfo()
    info.scheme = uri.scheme ?: ""
    info.domain = uri.host ?: ""
    info.hostPath = uri.path?.trimStart('/') ?: ""
    Route.values().firstOrNull { it.path == info.hostPath }?.params?.forEach { key ->
        uri.getQueryParameter(key.value)?.let { info.putParam(key, it) }
    }
    return info
}

/**
 * Opens a parsed route as a link again: scheme, host and path as parsed, with the route's
 * parameters as its query, through [open].
 */
fun DeepLinkNavigator.openRouterInfo(context: Context, info: RouterInfo) {
    val builder = Uri.Builder().scheme(info.scheme).authority(info.domain).path(info.hostPath)
    info.prams.forEach { (key, value) -> builder.appendQueryParameter(key.value, value) }
    open(context, builder.build())
}

/**
 * Opens the live room a [Route.LiveRoom] route names, through the LiveSession service: the
 * anchor uid ([RouterKeys.UID]), the room type ([RouterKeys.RoomType], the common room when
 * missing or not a number) and the live id ([RouterKeys.LiveId]). A route without a uid opens
 * nothing. [info] carries the room's start options (ClaimPromoCoroutine asks for the super-win
 * and price views at start). [feedMode] fills LiveSession.startLive's only mode slot, the
 * explicit pip mode: true asks for mode 1 (the room enters picture-in-picture once open,
 * PipController), false leaves the mode to the service (0). Worked out from the callers: only
 * DailyTaskDialog passes true, when its task list sits in a live room's RoomRewardDialog, so the
 * linked room shrinks to picture-in-picture instead of taking over that room's screen; the other
 * callers pass false.
 */
fun DeepLinkNavigator.navigate(uri: RouterInfo, context: Context, feedMode: Boolean, info: LiveRoomInfo2 = LiveRoomInfo2()) {
    val uid = uri.getParam(RouterKeys.UID)
    if (uid.isNullOrEmpty()) return
    val roomType = uri.getParam(RouterKeys.RoomType)?.toIntOrNull() ?: RoomType.ROOM_TYPE_COMMON.value
    ResourceHelper.requireService(LiveSession::class.java).startLive(
        context, null, null, roomType, listOf(uid), if (feedMode) 1 else 0,
        uri.getParam(RouterKeys.LiveId), null, info
    )
}
