package app.permission

import android.content.Context
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/** Checks whether a runtime permission is held. */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** True when this context holds [permission]. */
fun Context.hasPermission(permission: String): Boolean = PermissionUtils.hasPermission(this, permission)
