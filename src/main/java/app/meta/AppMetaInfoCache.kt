package app.meta

import android.content.pm.ApplicationInfo
import app.core2.AppContextHolder

/**
 * Meta information about the running app, read once from its ApplicationInfo.
 */
object AppMetaInfoCache {

    /** Whether this build of the app is debuggable. */
    class AppMetaInfo(val debugMode: Boolean)

    @Volatile
    private var info: AppMetaInfo? = null

    /** The app's meta information; null while no Application is attached yet. */
    @JvmStatic
    val cache: AppMetaInfo?
        get() {
            info?.let { return it }
            val app = AppContextHolder.appInstance ?: return null
            val debuggable = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            return AppMetaInfo(debuggable).also { info = it }
        }
}
