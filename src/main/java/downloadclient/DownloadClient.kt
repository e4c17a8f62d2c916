package downloadclient

import okhttp3.OkHttpClient

/**
 * The HTTP client the downloads use, and whether it was built.
 */
object DownloadClient {
    @Volatile
    @JvmField
    var client: OkHttpClient? = null

    @Volatile
    @JvmField
    var ready: Boolean = false
}
