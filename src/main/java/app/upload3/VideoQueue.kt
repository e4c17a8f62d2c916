package app.upload3

/**
 * The fake-call video URLs the app holds for playing; FakeVideoLoader takes the first one that
 * CallManager.usedVideos does not list yet.
 */
object VideoQueue {
    @JvmField
    val pending: MutableList<String> = ArrayList()
}
