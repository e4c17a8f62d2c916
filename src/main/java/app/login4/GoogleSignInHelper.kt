/*
 * Holds a broadcast receiver that acts on one matching action whose status code is 0. It takes an
 * intent from the extras and starts it for a result from the stored activity, using
 * RC_GOOGLE_SIGN_IN. The receiver is only exposed as a property and is not registered here.
 */
package app.login4

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.text.removeMarkers
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.Status

class GoogleSignInHelper {

    companion object {
        /**
         * The request code the started activity's result comes back under.
         */
        const val RC_GOOGLE_SIGN_IN = 2
    }

    /**
     * Must be set before the broadcast arrives; while it is null, nothing is started.
     */
    var activity: Activity? = null
    var resultCallback: ((String) -> Unit)? = null

    var idToken: String? = removeMarkers( "" )

    /**
     * Returns true only if the intent resolves to an activity in the Google Play services package
     * and carries neither URI grant flag. An intent that resolves to nothing gives false. For
     * example, an intent flagged with FLAG_GRANT_READ_URI_PERMISSION gives a nonzero AND with
     * grantFlags and is rejected.
     */
    private fun isPlayServicesIntent(context: Context, intent: Intent): Boolean {
        val target = intent.resolveActivity(context.packageManager) ?: return false
        val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        return target.packageName == GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE &&
            (intent.flags and grantFlags) == 0
    }
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (removeMarkers( "com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.S4MS_5RET6RIE7VED" ) == intent.action) {
                val extra: Bundle? = intent.extras
                val status = extra?.get(removeMarkers( "com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.E4XTR5A_S6TAT7US" )) as Status
                // A status code of 0 is success in the Play services status codes; any other code
                // is ignored.
                if (status.statusCode == 0) {
                    val loginIntent =
                        extra?.getParcelable<Intent?>(removeMarkers( "com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.E4XTR5A_C6ONS7ENT8_IN9TEN:T" ))
                    // Any Exception from the check or the launch is discarded, so that broadcast
                    // then has no effect.
                    try {
                        if (loginIntent != null && isPlayServicesIntent(context, loginIntent)) {
                            activity?.startActivityForResult(loginIntent, RC_GOOGLE_SIGN_IN)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
