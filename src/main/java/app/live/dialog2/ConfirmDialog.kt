/*
 * Shows a centered confirmation dialog whose confirm button sends a share request for the id read
 * from the fragment arguments. onInitViews looks up the activity-scoped CountdownViewModel and the
 * two buttons, and onBindViews then wires them, so it relies on onInitViews having run first. A
 * confirmed request is collected in the view model's scope, and its data result shows a toast and
 * closes the dialog, while cancel only dismisses.
 */
package app.live.dialog2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.ClickListeners
import app.audio2.ToastUtils
import app.lazy.MediaUtils
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui6.BaseDialogFragment
import app.viewmodel.CountdownViewModel
import app.viewmodel.ShareMsgErrorLogger
import kotlinx.coroutines.CoroutineStart as DispatchType
import com.alnera.video.vibe.R

class ConfirmDialog : BaseDialogFragment() {

    // Lazy property
    private val argumentId by lazy {
        // Read once on first use; when there are no arguments or the key is absent, the fallback
        // from removeMarkers is used instead.
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("")
    }

    // View references
    var panel: View? = null
    var cancelButton: TextView? = null
    var confirmButton: TextView? = null
    var viewModel: CountdownViewModel? = null

    override fun getLayoutRes(): Int = R.layout.dcl

    /**
     * -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT layout values.
     */
    override val width: Int get() = -1

    override val height: Int get() = -2

    /**
     * 17 equals Gravity.CENTER.
     */
    override val gravity: Int get() = 17

    override val dimAmount: Float get() = 0.7f

    override fun onInitViews() {
        // Initialize viewModel from activity scope
        viewModel = ViewModelProvider(requireActivity()).get(CountdownViewModel::class.java)

        val root = rootView
        if (root != null) {
            cancelButton = root.findViewById(R.id.ovu)
            confirmButton = root.findViewById(R.id.oq2)
            panel = root.findViewById(R.id.oj0)
            val textLine1 = root.findViewById<TextView>(R.id.oq_)
            val textLine2 = root.findViewById<TextView>(R.id.oq4)
            val textLine3 = root.findViewById<TextView>(R.id.oq1)
            val closeIcon = root.findViewById<ImageView>(R.id.oj9)
        }
    }

    override fun onBindViews() {
        // Cancel button closes dialog
        ClickListeners.setClickListener(cancelButton) { dismiss() }

        // Confirm button sends the share request
        ClickListeners.setClickListener(confirmButton) {
            // Throws if the click arrives before onInitViews has set the view model.
            val vm = viewModel!!
            val service = ServiceHolder.getService()
            val id = argumentId
            val typeKey = AppHelper.removeMarkers("sup(er_)win")

            val flow = MediaUtils.createBufferedFlow(
                service.shareMsgToRoomMember(id, typeKey)
            )

            flow.errorLiveData.observe(null, ShareMsgErrorLogger)
            // Collecting in the activity-scoped view model's scope ties the request to that view
            // model's lifetime rather than to this dialog's.
            flow.collectOn(vm.viewModelScope, DispatchType.DEFAULT)
            // Observed with this fragment as owner, so the toast and dismiss only run while its
            // lifecycle is active; every click builds a new flow, so repeated taps send repeated
            // requests and register separate observers.
            flow.dataLiveData.observe(this) {
                ToastUtils.showShortToastRes(R.string.iyq)
                dismiss()
            }

            DialogUtils.resetState(flow)
        }
    }

    override fun onAfterViewCreated() {
    }

    companion object {
        /** The default code of this dialog; ShowDialogAction reads it before it shows the dialog. */
        const val defaultCode = 0
    }
}
