package app.keepalive

/**
 * The keep-alive service a live room asks, through Services.get, whether the app keeps itself
 * alive in the background. LiveRoomPresenter.shouldReleaseRtc asks it when the room went into PiP
 * or the small window after the user left for the IM chat or a user's profile: when keep-alive is
 * off the RTC session is released, when it is on the session is kept and the local microphone
 * muted. Its implementation is [RoomKeepAliveServiceImpl].
 */
interface RoomKeepAliveService {
    /** Whether the app's keep-alive (its resident notification) is on. */
    fun isKeepAliveEnabled(): Boolean
}
