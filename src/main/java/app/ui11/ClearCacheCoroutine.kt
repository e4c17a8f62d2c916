/*
 * Coroutine body that deletes the owner's internal cache directory, and its external cache
 * directory when external storage is mounted. Afterwards it asks AccountSettingsFragment to
 * recalculate the cache size.
 */
package app.ui11

import android.os.Environment
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import app.audio2.Logger
import kotlinx.coroutines.CoroutineScope
import app.text.AppHelper
import util.FileHelper

class ClearCacheCoroutine(private val owner: AccountSettingsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            FileHelper.deleteRecursively(owner.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                FileHelper.deleteRecursively(owner.externalCacheDir)
            }
        } catch (e: Exception) {
            Logger.e(AppHelper.removeMarkers("App(Cac)heU*til"), e.message ?: AppHelper.removeMarkers(""))
        }
        AccountSettingsFragment.calculateCacheSize(owner)
    }
}
