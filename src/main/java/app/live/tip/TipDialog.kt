/*
 * Centered, wrap-content dialog with a 0.6 dim that closes on an outside touch. Clicking the tip
 * text asks the LiveRoomController service to open a profile for the host activity, passing a
 * string read lazily from the fragment arguments, and then dismisses. The click does nothing while
 * ActivityUtils reports the activity destroyed.
 */
package app.live.tip

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.audio2.ClickListeners
import app.locator.ResourceHelper
import app.live3.LiveRoomController
import app.storage.ActivityUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

class TipDialog : BaseDialogFragment() {

    private var tipTextView: TextView? = null
    /**
     * The argument is read once, on first use. A missing key falls back to the given default.
     */
    private val deeplinkProvider: String? by lazy {
        arguments?.getString(AppHelper.removeMarkers("dee(pli)nk"), AppHelper.removeMarkers(""))
    }

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val width: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dcg

    override val dimAmount: Float get() = 0.6f

    override fun onBindViews() {
        ClickListeners.setClickListener(tipTextView) {
            val activity: Activity? = activity
            // When the activity is reported destroyed, the click is ignored and the dialog stays
            // open.
            if (!ActivityUtils.isDestroyed(activity)) {
                val liveRoomController: LiveRoomController =
                    ResourceHelper.requireService(LiveRoomController::class.java)
                // requireActivity throws if the fragment is no longer attached at this point.
                liveRoomController.openProfile(requireActivity(), deeplinkProvider)
                dismiss()
            }
        }
    }

    override fun onInitViews() {
        val root = rootView
        if (root != null) {
            val titleView = root.findViewById<View?>(R.id.ouk) as TextView?
            tipTextView = root.findViewById<View?>(R.id.gpz) as TextView?
        }
    }

    /**
     * Returning true lets a touch outside the dialog dismiss it.
     */
    override val cancelableOnTouchOutside: Boolean get() = true

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
