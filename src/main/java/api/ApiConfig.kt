package api

import android.net.Uri
import app.lobby.ApiUrls
import app.net4.NetFactory

/**
 * The API environment the app talks to: its base address (the vibe.server property, else the app's
 * API host).
 */
class ApiConfig private constructor() {

    fun current(): Environment = Environment(NetFactory.baseUrl(ApiUrls().getBaseUrl()))

    /** One API environment. */
    class Environment(private val baseUrl: String) {
        fun baseUri(): Any = Uri.parse(baseUrl)
    }

    companion object {
        private val instance = ApiConfig()

        @JvmStatic
        fun get(): ApiConfig = instance
    }
}
