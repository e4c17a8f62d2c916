/*
 * Sets the host's Facebook button visible or gone from allowFbLogin after the cloud config call
 * ends, whether it succeeded or failed, reloading that value through loadFbLoginConfig first. A
 * null allowFbLogin hides the button, and facebookButton must already be set or the !! throws.
 */
package app.login

import android.view.View
import app.cloudconfig.api.ConfigListener
import app.login.phone.ThirdPartyLoginActivity as PhoneLoginScreen

class VisibilityCallback(val host: PhoneLoginScreen) : ConfigListener {

    override fun onFailure() {
        host.loadFbLoginConfig()

        if (host.allowFbLogin == true) {
            host.facebookButton!!.visibility = View.VISIBLE
        } else {
            host.facebookButton!!.visibility = View.GONE
        }
    }

    override fun onStart() {

    }

    override fun onSuccess() {
        host.loadFbLoginConfig()
        if (host.allowFbLogin == true) {
            host.facebookButton!!.visibility = View.VISIBLE
        } else {
            host.facebookButton!!.visibility = View.GONE
        }
    }

}
