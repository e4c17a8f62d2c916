/*
 * Shows a dialog for a live room that cannot be cancelled, with confirm and cancel buttons, and
 * reports its display and clicks to analytics. The live, room and model values come from the
 * fragment arguments. They are read lazily and cached, and CancelClickHandler and
 * ConfirmClickHandler use them for their events. onInitViews finds both buttons and logs the show
 * event. onBindViews then attaches the handlers, so it must run after the views are assigned.
 */
package app.melrara

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.text.StringDecoder.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

class ConfirmDialogFragment : BaseDialogFragment() {
    lateinit var confirmView: TextView
    lateinit var cancelView: TextView
    val liveId by lazy {
        // Null when the fragment has no arguments. Callers turn it into a string with toString().
        arguments?.getString(
            AppHelper.removeMarkers("key(_li)ve_*id"),
            AppHelper.removeMarkers("")
        )
    }
    val roomType by lazy {
        // Gives 0 when arguments are missing or lack the key, because Bundle.getInt defaults to 0.
        arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype")) ?: 0
    }
    val modelType by lazy {
        arguments?.getString(
            AppHelper.removeMarkers("mod(e_t)ype"),
            AppHelper.removeMarkers("")
        ) ?: AppHelper.removeMarkers("")
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val height: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val gravity: Int get() {
        return Gravity.CENTER
    }

    override fun getLayoutRes(): Int {
        return R.layout.d_s
    }

    override val dimAmount: Float get() {
        return 0.6f
    }

    override val cancelableOnTouchOutside: Boolean get() {
        return false
    }

    override fun onInitViews() {
        rootView?.let {
            confirmView = it.findViewById(R.id.tvConfirm)
            cancelView = it.findViewById(R.id.tvCancel)
        }

        // 禁用点击外部取消对话框
        dialog?.setCancelable(false)

        EventTracker.logCancelPopup(
            AppHelper.removeMarkers("sho(w"),
            roomType.toString(),
            liveId.toString(),
            modelType
        )
    }

    override fun onBindViews() {
        ClickListeners.setClickListener(cancelView, CancelClickHandler(this))

        ClickListeners.setClickListener(confirmView, ConfirmClickHandler(this))
    }
}
