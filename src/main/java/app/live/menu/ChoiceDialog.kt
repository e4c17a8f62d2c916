/*
 * Shows a bottom-anchored, undimmed list of text chip options loaded through a fragment-scoped
 * GameViewModel for the channel id passed in the arguments. After the view is created it launches
 * GroupReplaceLoader, and each groupsSignal value replaces the adapter's items. NextClickListener
 * and OptionClickListener work through this dialog's viewModel, adapter and channelId. A
 * funGameResult sets resultSelected and closes the dialog when its first value is true. Every
 * dismissal, including the one-minute timeout, reports that flag and the selected group ids to
 * onDismissCallback.
 */
package app.live.menu

import android.content.DialogInterface
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import app.audio2.withClickListener
import app.handler2.WeakMessageHandler
import app.privateroom.GameViewModel
import app.privateroom.GroupReplaceLoader
import app.roomlist.TextChipAdapter
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener as itemClickListener
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChoiceDialog : BaseDialogFragment() {

    /**
     * Public so the click listeners can reach the same instance; viewModels ties it to this
     * fragment.
     */
    val viewModel by viewModels<GameViewModel>()

    private lateinit var optionList: RecyclerView
    private lateinit var nextButton: TextView

    private var contentView: View? = null
    private var footerView: View? = null

    /**
     * Created once and shared with OptionClickListener, which reads and checks its items.
     */
    val adapter by lazy { TextChipAdapter() }

    /**
     * Read on first access; a missing arguments bundle or key falls back to the decoded default.
     */
    val channelId by lazy {
        arguments?.getString(AppHelper.decodeString("key(_li)ve_*id")) ?: AppHelper.decodeString("")
    }
    /**
     * Gets whether a game result arrived, together with the view model's selectedGroupIds.
     */
    var onDismissCallback: ((Boolean, Set<String>) -> Unit)? = null

    /**
     * Only funGameResult sets this, so a timeout or other close reports false.
     */
    private var resultSelected = false

    /**
     * Message code 100 is the timed close; the same code is removed in onDestroyView.
     */
    private val dismissHandler = WeakMessageHandler<ChoiceDialog>({ msg: Message ->
        if (msg.what == 100) {
            dismiss()
        }
    }, this)

    override fun getLayoutRes(): Int = R.layout.d4k

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.BOTTOM

    override val dimAmount: Float get() = 0f

    override val cancelableOnTouchOutside: Boolean get() = false

    override fun onInitData() {
        Logger.info(
            AppHelper.decodeString("Cho(ose)Que*sti+onD,ial-og"),
            AppHelper.decodeString("flo(wOf)Dat*a")
        )
    }

    override fun onAfterViewCreated() {
        val viewModel = viewModel
        // Passes false as the third argument, while NextClickListener passes true when it reloads.
        viewModel.viewModelScope.launch(block = GroupReplaceLoader(channelId, viewModel, false, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onInitViews() {
        rootView?.apply {
            optionList = findViewById(R.id.osj)
            nextButton = findViewById(R.id.ose)
            footerView = findViewById(R.id.oja)
            contentView = findViewById(R.id.nnz)
            findViewById<TextView>(R.id.g_f)
        }
        // The adapter starts empty and is filled later by groupsSignal.
        optionList.adapter = adapter

        // Close the dialog automatically after one minute
        dismissHandler.sendEmptyMessageDelayed(100, 60000L)
    }

    override fun onBindViews() {
        // Each listener holds this dialog so it can reach the viewModel, adapter and channelId.
        nextButton.withClickListener(NextClickListener(this))
        optionList.itemClickListener(true, OptionClickListener(this))
    }

    override fun onSetupListeners() {
        viewModel.run {
            groupsSignal.observe(this@ChoiceDialog) {
                adapter.setItems(it)
            }
            roomInfo.observe(this@ChoiceDialog) {
                // Hides the contentDialog that OptionClickListener shows before it launches its
                // request.
                contentDialog?.dismiss()
            }
            funGameResult.observe(this@ChoiceDialog) {
                // Set before any dismiss so that onDismiss reports true; when first is false, only
                // the contentDialog closes.
                resultSelected = true
                contentDialog?.dismiss()
                if (it.first) {
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending message stops the timed dismiss from firing after the view is gone.
        dismissHandler.removeMessages(100)
        Logger.info(
            AppHelper.decodeString("Cho(ose)Que*sti+onD,ial-og"),
            AppHelper.decodeString("onD(est)roy*Vie+w")
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss on every close path.
        onDismissCallback?.invoke(resultSelected, viewModel.selectedGroupIds)
        super.onDismiss(dialog)
    }
}
