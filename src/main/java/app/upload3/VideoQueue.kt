package app.upload3

/**
 * The fake-call video URLs the app holds for playing; FakeVideoLoader takes the first one that
 * CallManager.usedVideos does not list yet. It is the first-commit list UrlCache.URLS (the one
 * CacheUrlsTask fills and FakeVideoHandler reads under this name), so both names hold one list.
 */
object VideoQueue {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val pending: MutableList<String> = UrlCache.URLS as MutableList<String>
}
