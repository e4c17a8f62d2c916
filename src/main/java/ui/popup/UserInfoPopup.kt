package ui.popup

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.floating.FloatingContainerConfig
import app.floating.FloatingNodeConfig
import app.popup.PopupPosition
import app.popup.PopupStyle
import app.text.removeMarkers
import app.ui6.ViewLifecycleComponent
import app.storage.intDpToPx
import com.alnera.video.vibe.lib_commons.model.UserInfo

/**
 * Popup component tied to the given view and lifecycle owner.
 */
class UserInfoPopup(
    view: View,
    lifecycleOwner: LifecycleOwner
) : ViewLifecycleComponent(view, lifecycleOwner, true) {

    var userInfo: UserInfo? = null

    /**
     * Built and attached on first access only; the view must be a ViewGroup or the cast throws.
     */
    private val popup by lazy {
        FloatingContainerConfig.Builder().run {
            // -2dp and -40dp, converted to pixels.
            offsetX = intDpToPx(-2)
            offsetY = intDpToPx(-40)
            anchor = null
            layout = com.alnera.video.vibe.R.layout.s1r
            focusable = true
            position = PopupPosition.RIGHT_OR_TOP
            // Called after position is assigned so that it uses the new value.
            updatePosition()
            outsideTouchable = true
            style = PopupStyle.Normal
            updateStyle()
            // A click hides the host view instead of dismissing the popup, since autoDismiss is
            // off.
            FloatingNodeConfig.click(this) {
                this@UserInfoPopup.view.visibility = View.GONE
            }
            autoDismiss = false
            build() as FloatingContainerConfig
        }.attach(this@UserInfoPopup.view as ViewGroup)
    }


    override fun bindViewContent(view: View) {
    }

    override fun onAttached() {
    }


    override fun onDetached() {
        Logger.info("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r".removeMarkers(), "onD(est)roy".removeMarkers())
    }

}
