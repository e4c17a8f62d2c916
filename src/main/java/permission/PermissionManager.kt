package permission

import app.permission.PermissionRequester

/**
 * Sends the permission requests screens build with PermissionRequester.Builder: the system is asked
 * for the permissions not held yet, and its answer reaches the fragment's activity.
 */
object PermissionManager {
    /** Request code of the requests sent from here. */
    const val REQUEST_CODE = 0x5E7

    /** Asks for the request's permissions on behalf of its fragment's activity, with its message as the reason. */
    @JvmStatic
    fun request(request: PermissionRequester.Request) {
        val activity = request.fragment.activity ?: return
        PermissionRequester.request(activity, request.message, REQUEST_CODE, *request.permissions)
    }
}
