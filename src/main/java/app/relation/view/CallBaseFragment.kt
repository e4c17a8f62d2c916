/*
 * Abstract base for call pages that take CallArguments. inflateContent puts the subclass layout
 * from getLayoutId into the root's container view, pads the container and overlay for window
 * insets, and registers the page with EventBus. bindViews then finds the hang-up button and
 * chronometer and attaches the hang-up listener. onDestroy unregisters, stops the chronometer and
 * dismisses the dialog, which HangUpClickListener replaces on each tap.
 */
package app.relation.view

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import app.audio2.AppLogger
import app.call.CallArguments
import app.eventbus.EventBus
import app.text.AppHelper
import app.ui6.ComponentDelegate
import app.ui6.WindowInsetsHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.agora_ui.ui.MyChronometer
import java.util.concurrent.atomic.AtomicBoolean

abstract class CallBaseFragment : ComponentDelegate<CallArguments>() {

    var chronometer: MyChronometer? = null
    /**
     * Holds the current hang-up confirmation dialog so it can be dismissed before it is replaced
     * or when the page is destroyed.
     */
    var dialog: Dialog? = null

    var overlayView: View? = null
    var containerView: ViewGroup? = null
    var hangUpButton: View? = null
    val started = AtomicBoolean(false)

    /** The call's arguments ([data]) under the name the call pages read. */
    val callArguments: CallArguments? get() = data

    /**
     * Final, so subclasses cannot skip the EventBus registration. With a null rootView it logs an
     * error and returns before registering or inflating, which leaves containerView and
     * overlayView null.
     */
    final override fun inflateContent() {
        super.inflateContent()
        val rootView = rootView ?: run {
            AppLogger.error(logTag, AppHelper.removeMarkers("roo(tVi)ew *is +nul,l ,- pl.eas/e i0nit1 ro2otV3iew"))
            return
        }
        EventBus.instance.register(this)
        val inflater = LayoutInflaterHolder.from(activity)
        // The layout is inflated with no parent, so addView below gives it MATCH_PARENT layout
        // params in both directions.
        val view = inflater.inflate(getLayoutId(), null)
        containerView = rootView.findViewById(R.id.oht)
        containerView?.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        overlayView = rootView.findViewById(R.id.ohj)
        // listOfNotNull skips whichever of the two views was not found, so a layout without an
        // overlay still gets inset padding on its container.
        for (insetView in listOfNotNull(containerView, overlayView)) {
            WindowInsetsHelper.applyWindowPadding(insetView, true, true, true)
        }
    }

    override fun bindViews() {
        super.bindViews()
        hangUpButton = rootView?.findViewById(R.id.nzb)
        chronometer = rootView?.findViewById(R.id.gw5)
        // The listener is attached only when the button was found, because the safe call skips it
        // otherwise. The listener keeps the button so it can disable and re-enable clicks.
        hangUpButton?.setOnClickListener(HangUpClickListener(hangUpButton!!, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
        chronometer?.let {
            // Clearing running and then calling updateRunning stops the chronometer from ticking
            // after the page is gone.
            it.running = false
            it.updateRunning()
        }
        dialog?.dismiss()
    }

    val logTag = AppHelper.removeMarkers("Con(nec)tCa*llC+omp,one-nt")

}
