/*
 * View component that holds a UserInfo and lazily builds a draggable floating container from
 * layout s1r. The container sits right-or-top, snaps to the edge and is attached to the
 * component's view. Clicking it hides the whole host view. Of the lifecycle callbacks, only
 * onDetached does anything, and it only logs.
 */
package ui.popup

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import config.FloatingContainerConfig
import app.floating.mode.PopupPosition
import app.floating.mode.PopupStyle
import app.text.removeMarkers
import app.ui6.ViewLifecycleComponent
import app.storage.intDpToPx
import com.alnera.video.vibe.lib_commons.model.UserInfo

class UserInfoPopup(
    view: View,
    lifecycleOwner: LifecycleOwner
) : ViewLifecycleComponent(view, lifecycleOwner, true) {

    var userInfo: UserInfo? = null

    /**
     * Built and attached on first access only; the view must be a ViewGroup or the cast throws.
     * RoomPanelToggleJob shows and hides it with the intimate-space entrance.
     */
    val popup by lazy {
        FloatingContainerConfig.Builder().run {
            // Offsets are given in dp and converted to pixels, so they scale with screen density.
            offsetX = intDpToPx(-2)
            offsetY = intDpToPx(-40)
            contentView = null
            contentLayoutId = com.alnera.video.vibe.R.layout.s1r
            draggable = true
            position = PopupPosition.RIGHT_OR_TOP
            // Each apply call follows the field it applies, so the position and style are set
            // before being applied.
            applyPosition()
            snapToEdge = true
            style = PopupStyle.Normal
            applyStyle()
            setOnClickListener {
                // Hides the host view itself, not just the popup content.
                this@UserInfoPopup.view.visibility = View.GONE
            }
            // Without auto-dismiss, the popup stays until the view is hidden.
            autoDismiss = false
            build() as FloatingContainerConfig
        }.attachTo(this@UserInfoPopup.view as ViewGroup)
    }


    override fun bindViewContent(view: View) {
    }

    override fun onAttached() {
    }


    override fun onDetached() {
        Logger.info("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r".removeMarkers(), "onD(est)roy".removeMarkers())
    }

}
