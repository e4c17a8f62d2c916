/*
 * Click handler that opens the LoaderCallbacks service found through RalraTia, unless
 * ActivityUtils reports the fragment's activity invalid.
 */
package app.profile

import android.view.View
import loader.LoaderCallbacks
import app.storage.ActivityUtils
import com.alnera.lib.ralratia.RalraTia

internal class LoginGatedAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (ActivityUtils.isInvalid(fragment.activity)) {
            return
        }
        val callbacks = RalraTia.service<LoaderCallbacks>()
        // Without a registered service, the click does nothing.
        if (callbacks != null) {
            fragment.requireActivity()
            callbacks.open()
        }
    }
}
