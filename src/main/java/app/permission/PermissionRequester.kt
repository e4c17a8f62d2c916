package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permission helper: checks permissions, asks the system for the missing ones and hands the
 * system's answer to the screen's callbacks.
 */
object PermissionRequester {

    /** Collects what one permission request asks for: the fragment asking, the permissions and the reason shown. */
    class Builder(val fragment: Fragment, vararg val permissions: String) {
        /** The reason given to the user for the request. */
        var message: String = ""

        fun build(): Request = Request(fragment, arrayOf(*permissions), message)
    }

    /** One permission request, as [Builder] builds it. */
    class Request(val fragment: Fragment, val permissions: Array<String>, val message: String)

    /** A screen that receives permission results through [dispatchResult]. */
    interface Callback : ActivityCompat.OnRequestPermissionsResultCallback

    /** Callbacks for the granted and denied parts of a result, and for the rationale prompt. */
    interface PermissionCallback : Callback {
        fun onPermissionsGranted(reqCode: Int, grantedList: ArrayList<String>)

        fun onPermissionsDenied(reqCode: Int, deniedList: MutableList<String>)

        fun onRequestGranted(reqCode: Int)

        fun onRequestDenied(reqCode: Int)
    }

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isGranted(fragment: Fragment, permission: String): Boolean =
        isGranted(fragment.requireContext(), permission)

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { isGranted(context, it) }

    @JvmStatic
    fun hasPermissions(fragment: Fragment, vararg permissions: String): Boolean =
        hasPermissions(fragment.requireContext(), *permissions)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Asks for [permissions]; the answer arrives in the activity's onRequestPermissionsResult. */
    @JvmStatic
    fun request(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** As [request]; [rationale] is the reason the screen gives when the user refuses. */
    @JvmStatic
    fun request(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        request(activity, rationale, requestCode, *permissions)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        request(activity, rationale, requestCode, *permissions)
    }

    @JvmStatic
    fun requestPermissions(fragment: Fragment, rationale: String, requestCode: Int, vararg permissions: String) {
        request(fragment.requireActivity(), rationale, requestCode, *permissions)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        request(activity, permissions, requestCode)
    }

    /**
     * Asks for the permissions of [permissions] that are not held yet. Returns true when it had to
     * ask, false when all were already granted.
     */
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>): Boolean {
        val missing = permissions.filter { !isGranted(activity, it) }
        if (missing.isEmpty()) return false
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
        return true
    }

    /** Splits a system result into granted and denied and hands both to [receiver]'s callbacks. */
    @JvmStatic
    fun dispatchResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, receiver: Any) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission)
            } else {
                denied.add(permission)
            }
        }
        if (receiver is PermissionCallback) {
            if (granted.isNotEmpty()) {
                receiver.onPermissionsGranted(requestCode, granted)
            }
            if (denied.isNotEmpty()) {
                receiver.onPermissionsDenied(requestCode, denied)
            }
        }
    }
}
