package kv

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the Facebook SDK's application id and client token from the manifest meta-data.
 */
object FacebookMeta {
    /** The id at index 0 and the token at index 1; null when the meta-data can't be read. */
    @JvmStatic
    fun read(context: Context, packageManager: PackageManager): Array<String?>? {
        return try {
            val meta = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                ?: return null
            arrayOf(meta.getString("com.facebook.sdk.ApplicationId"), meta.getString("com.facebook.sdk.ClientToken"))
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
