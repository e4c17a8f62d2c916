/*
 * Shows or hides a guide panel from the room view model's toast events. The content shows when an
 * event carries a host or a gift, the close button only with a host, and the share button only
 * with a gift. It keeps the gift id and host name from the latest event, and it hands this
 * controller to the click listeners wired in initViews.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

class GuideState(
    view: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(view, lifecycleOwner) {
    private var shareButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var contentLayout: ConstraintLayout? = null
    @JvmField
    internal var balance: Long = 0L
    @JvmField
    internal var text: String? = null
    /**
     * Set to the current time in milliseconds by VisibilityCallback.
     */
    internal var timestamp = 0L

    override fun observeRoomInfo() {
        super.observeRoomInfo()

        // The observer dereferences the views with !!, so initViews must have bound them before
        // any non-null toast event arrives.
        roomViewModel!!.toastEvent.observe(lifecycleOwner) { event ->
            if (event != null) {
                val balanceInfo = event.gift
                val textInfo = event.host
                AppUtils.setVisible(contentLayout!!, textInfo != null || balanceInfo != null)
                AppUtils.setVisible(closeButton!!, textInfo != null)
                AppUtils.setVisible(shareButton!!, balanceInfo != null)
                balance = balanceInfo?.giftId ?: 0L
                text = textInfo?.name ?: AppHelper.decode("")
            }
        }
    }

    override fun initViews(view: View) {
        contentLayout = view.findViewById(R.id.n6l)
        closeButton = view.findViewById(R.id.o_2)
        shareButton = view.findViewById(R.id.nyk)

        val closeButton = closeButton!!
        closeButton.setOnClickListener(
            GuideClickListener(
                closeButton,
                this
            )
        )

        val shareButton = shareButton!!
        shareButton.setOnClickListener(
            GiftButtonClickListener(
                shareButton,
                this
            )
        )
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {

    }

}
