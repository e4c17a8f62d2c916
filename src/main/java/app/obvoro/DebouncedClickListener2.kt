/*
 * Handles a tap on a RoomRewardFragment image. It shows a custom dialog, stores it in the
 * fragment's dialogRef and logs an analytics event. The tapped view is made unclickable at once
 * and made clickable again by ReenableClickRunnable 600 ms later, even if no dialog was shown.
 */
package app.obvoro

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics3.Analytics
import app.audio2.DialogFactory
import app.storage.ActivityUtils
import app.text.removeMarkers
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class DebouncedClickListener2(
    private val view: ImageView,
    private val fragment: RoomRewardFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.view.isClickable = false
        val index = RoomRewardFragment.INITIAL_TAB_INDEX
        val context = this.fragment.context
        // With a destroyed context nothing is inflated, shown or logged, but the view still
        // becomes clickable again after the delay.
        if (!ActivityUtils.isDestroyed(context)) {
            val inflate = LayoutInflaterHolder.from(this.fragment.context).inflate(R.layout.d18, null as ViewGroup?)
            this.fragment.dialogRef = DialogFactory.createCustomDialog(
                this.fragment.requireContext(), inflate, false, false, true, false, false, false, 0.0f, 492
            )
            val explosionField025 = inflate.findViewById<View>(R.id.nnc)
            explosionField025.setOnClickListener(RewardDismissClickListener(explosionField025, this.fragment))
            val existingDialog = this.fragment.dialogRef
            val finishing = ActivityUtils.isFinishing(this.fragment.context)
            // The dialog is shown only if the activity is not finishing and a dialog was created.
            if (!finishing && existingDialog != null && !finishing) {
                existingDialog.show()
            }
            var periodTitle = "wee(k_p)ack*age"
            val trackingEvent = "cli(ck_)rul*e".removeMarkers()
            // A rewardPeriod of "daily" selects the second mode string. Any other value, null
            // included, keeps the first.
            if (this.fragment.rewardPeriod == "daily") {
                periodTitle = "day(_pa)cka*ge"
            }
            val modeType = periodTitle.removeMarkers()
            val roomParams = this.fragment.roomParams
            val safeType = (roomParams?.roomType ?: -1).toString()
            val info = this.fragment.roomParams
            // If roomParams is missing, the room type logs as -1 and the mode as MODE_NONE.
            val modeTypeString = (info?.modeType ?: RoomModeType.MODE_NONE.value).toString()
            val errorNumber = 20
            Analytics.EventTracker.logGamePackage(trackingEvent, modeType, null, safeType, null, modeTypeString, errorNumber)
        }
        this.view.postDelayed(ReenableClickRunnable(this.view), 600L)
        return
    }
    private class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            this.view.isClickable = true
        }
    }
}
