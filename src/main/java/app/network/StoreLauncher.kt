package app.network

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.text.AppHelper
import app.update.UpdateTask

/**
 * The update step that sends the user to the app's page in the Google Play store. It applies when
 * the store app is installed; both of its actions open the store page, through the configured
 * Google Play link when there is one, otherwise through the store's details address for this
 * package.
 */
class StoreLauncher : UpdateTask {

    override fun isApplicable(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun perform(context: Context): Boolean = openStore(context)

    override fun cancel(context: Context): Boolean = openStore(context)

    /** Starts the store on the app's page; false when no activity takes the intent. */
    private fun openStore(context: Context): Boolean {
        val link = UpdateInfo().downloadUrl
        val uri = if (link.isNullOrEmpty()) Uri.parse("market://details?id=" + context.packageName) else Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage(STORE_PACKAGE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        /** The Google Play store app. */
        val STORE_PACKAGE: String = AppHelper.removeMarkers("com(.an)dro*id.+ven,din-g")
    }
}
