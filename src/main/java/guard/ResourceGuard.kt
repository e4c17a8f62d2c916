package guard

import android.app.Application

/**
 * The application the resource guard protects.
 */
object ResourceGuard {
    @Volatile
    @JvmField
    var application: Application? = null
}
