package network

import android.app.Application

/**
 * The application the network helpers read their context from.
 */
object NetworkHelper {
    @Volatile
    @JvmField
    var application: Application? = null
}
