/*
 * Listens for profile-change broadcasts on the app's LocalBroadcastManager and hands the old and
 * new Profile to a subclass. Construction does all the setup: the init block checks the SDK,
 * creates the inner receiver and registers it for a single action, so a tracker listens from the
 * moment it exists. Each broadcast with that action goes through ProfileChangeReceiver.onReceive,
 * which reads two Profile extras and calls the abstract onCurrentProfileChanged.
 */
package app.profile2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import com.facebook.internal.Validate as SdkChecks
import app.text.AppHelper
import com.facebook.Profile
import com.facebook.FacebookSdk

abstract class ProfileTracker {
    val receiver: ProfileChangeReceiver
    val broadcastManager: LocalBroadcasts
    var receiverRegistered: Boolean = false

    init {
        // Fails early when the SDK is not initialised, before getApplicationContext is read below.
        SdkChecks.sdkInitialized()
        this.receiver = ProfileChangeReceiver()
        this.broadcastManager = LocalBroadcasts.getInstance(FacebookSdk.getApplicationContext())
        if (!this.receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-CTI.ON_/CUR0REN1T_P2ROF3ILE4_CH5ANG6ED"))
            this.broadcastManager.registerReceiver(this.receiver, filter)
            this.receiverRegistered = true
        }
    }

    protected abstract fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?)

    inner class ProfileChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-CTI.ON_/CUR0REN1T_P2ROF3ILE4_CH5ANG6ED") == intent.action) {
                // A missing extra makes getParcelableExtra return null, which the nullable
                // parameters of onCurrentProfileChanged accept.
                val oldProfile = intent.getParcelableExtra<Profile>(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.E-XTR.A_O/LD_0PRO1FIL2E"))
                val currentProfile = intent.getParcelableExtra<Profile>(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.E-XTR.A_N/EW_0PRO1FIL2E"))
                onCurrentProfileChanged(oldProfile, currentProfile)
            }
        }
    }
}
