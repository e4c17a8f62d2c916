/*
 * Holds notification state for the whole process: a pending list, a lazily fetched
 * NotificationManager, and the manifest meta-data Bundle, which is read once and shared with the
 * icon and colour readers. Each lazy value uses Kotlin's default synchronized lazy, so the first
 * access does the lookup and later accesses reuse the result. If a first read throws, the next
 * access tries again.
 */
package app.notification2

import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import app.support.AppInfo
import app.text.AppHelper
import com.alnera.video.vibe.DatingApplication

object NotificationSettings {
    private val emptyText: String = AppHelper.removeMarkers("")

    @JvmField
    val pendingNotifications = ArrayList<Any>()

    /**
     * This is exposed as a Lazy object rather than a delegated property, so callers read .value
     * and can check isInitialized.
     */
    @JvmField val notificationManager: Lazy<NotificationManager> = lazy {
        val context = DatingApplication.instance

        context.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion")) as NotificationManager
    }

    /**
     * getApplicationInfo throws if the package name isn't installed, and the next access then
     * tries again.
     */
    internal val notificationMetaData: Bundle by lazy {
        val context = DatingApplication.instance

        val packageManager: PackageManager = context.packageManager
        val applicationInfo: ApplicationInfo =
            packageManager.run { getApplicationInfo(AppInfo.getPackageName(context), PackageManager.GET_META_DATA) }
        applicationInfo.metaData
    }

    /**
     * The value is cached on first use, so later changes to the meta-data aren't seen; it is 0 if
     * the key is missing.
     */
    private val defaultIcon: Int by lazy {
        NotificationSettings.notificationMetaData.getInt(AppHelper.removeMarkers("com(.go)ogl*e.f+ire,bas-e.m.ess/agi0ng.1def2aul3t_n4oti5fic6ati7on_8ico9n"))
    }


    private val defaultColor: Int by lazy {
        NotificationSettings.notificationMetaData.getInt(AppHelper.removeMarkers("com(.go)ogl*e.f+ire,bas-e.m.ess/agi0ng.1def2aul3t_n4oti5fic6ati7on_8col9or"))
    }

    @JvmField
    var channelId: String = AppHelper.removeMarkers("")

    @JvmField
    var buildCode = 2943
}
