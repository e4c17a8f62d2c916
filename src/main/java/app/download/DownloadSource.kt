package app.download

/**
 * A resource to download: its URL and the kind of resource it is (for example a gift).
 */
data class DownloadSource(val resourceUrl: String?, val key: String?) {
    val url: String?
        get() = resourceUrl

    val type: String?
        get() = key
}
