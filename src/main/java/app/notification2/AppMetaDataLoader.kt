/*
 * Fetches the application's manifest meta-data Bundle from PackageManager on every call, using the
 * package name that AppInfo reports, as a Function0 that can be passed wherever a no-argument
 * supplier is expected.
 */
package app.notification2

import android.content.pm.PackageManager
import android.os.Bundle
import app.support.AppInfo
import com.alnera.video.vibe.DatingApplication

object AppMetaDataLoader : Function0<Bundle> {
    override fun invoke(): Bundle {
        val applicationContext = DatingApplication.instance
        val packageName = AppInfo.getPackageName(applicationContext)
        return applicationContext.packageManager.run {
            getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        }.metaData
    }
}
