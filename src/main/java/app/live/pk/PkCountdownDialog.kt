/*
 * Bottom-anchored, undimmed dialog whose text ends with the highlighted companion userName and
 * whose confirm button is styled by the companion status. When status is STATUS_OTHER it counts
 * down progressVisible seconds from the activity-scoped PkCountdownViewModel and writes each
 * remaining value into the confirm button. The timer's second callback dismisses the dialog. It
 * also dismisses on either button click, when timerVisible turns true, and on certain bus events.
 * Every dismissal cancels the countdown job and dismisses the linked LtrDialog.
 */
package app.live.pk

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.audio2.FlowTimer
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.live.message.NotificationCmdEvent
import app.eventbus.Subscribe as BindEventBus
import androidx.lifecycle.lifecycleScope
import app.pk.message.MatchResultCmd
import app.storage.AppUtils
import org.greenrobot.eventbus.Subscribe as OnBusEvent
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.ui6.LtrDialog
import app.viewmodel.PkCountdownViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PkCountdownDialog : BaseDialogFragment() {

    private var closeButton: ImageView? = null
    private var confirmButton: TextView? = null
    private var messageView: TextView? = null
    /**
     * The job is kept so onDismiss can cancel a countdown that is still running.
     */
    private var countdownTask: Job? = null

    /**
     * Scoping the view model to the activity shares its timer values with the host activity and
     * its other fragments.
     */
    private val viewModel: PkCountdownViewModel by activityViewModels()

    companion object {
        const val STATUS_JOIN = 3
        const val STATUS_OTHER = 5

        // status is static and read in onInitViews, so it must be set before the views are
        // initialised. It applies to every instance.
        @JvmField
        var status: Int = 0

        @JvmField
        var userName: String = AppHelper.removeMarkers("")
    }

    @JvmField var dialog: LtrDialog? = null

    override fun onAfterViewCreated() {
        // The observer is bound to the fragment itself, not to its view lifecycle.
        viewModel.timerVisible.observe(this) { visible ->
            if (visible) {
                dismiss()
            }
        }
    }

    /**
     * 230 dp is converted to pixels on each read.
     */
    override val height: Int get() = AppUtils.intDpToPx(230).toInt()
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val gravity: Int get() = Gravity.BOTTOM

    override fun getLayoutRes(): Int = R.layout.d11

    override val dimAmount: Float get() = 0f

    override fun onBindViews() {
        closeButton?.setOnClickListener { dismiss() }
        confirmButton?.setOnClickListener {
            dismiss()
        }
    }

    override fun onInitViews() {
        val root = rootView
        closeButton = root?.findViewById(R.id.nu_)
        confirmButton = root?.findViewById(R.id.g5m)
        messageView = root?.findViewById(R.id.g5r)

        // STATUS_JOIN gets the sfi/ci1 style and all other statuses get sfn/atj. STATUS_OTHER is
        // switched back to sfi/ci1 in startCountdown.
        if (status == STATUS_JOIN) {
            confirmButton?.setBackgroundResource(R.mipmap.sfi)
            confirmButton?.setTextColor(ResourceUtils.getColor(R.color.ci1))
        } else {
            confirmButton?.setBackgroundResource(R.mipmap.sfn)
            confirmButton?.setTextColor(ResourceUtils.getColor(R.color.atj))
        }

        val fullText = String.format(ResourceUtils.getString3(R.string.v8c), userName)
        val span = SpannableStringBuilder(fullText)
        // The span covers the last userName.length characters, so the name must end the formatted
        // text. For example, with a text length of 12 and a name length of 3, the span covers 9 to
        // 12.
        span.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.cxw)),
            span.length - userName.length, span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        messageView?.text = span

        if (status == STATUS_OTHER) {
            startCountdown()
        }
    }

    fun startCountdown() {
        // A null progressVisible counts down from 0.
        val totalSeconds = viewModel.progressVisible.value ?: 0
        confirmButton?.setBackgroundResource(R.mipmap.sfi)
        confirmButton?.setTextColor(ResourceUtils.getColor(R.color.ci1))

        // The timer runs in the view lifecycle scope, so it stops when the view is destroyed even
        // without a dismissal.
        countdownTask = FlowTimer.launchCollect(
            totalSeconds,
            viewLifecycleOwner.lifecycleScope,
            { remaining: Int ->
                confirmButton?.text = String.format(getString(R.string.v5n), remaining)
            },
            { _: Throwable? ->
                dismiss()
            }
        )
    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        // Codes 69637 and 8205 always dismiss. For 69636, a payload that is not a MatchResultCmd
        // casts to null and leaves the dialog open.
        when (event.code) {
            // 结果为 3 时提示并关闭
            69636 -> {
                val result = event.payload as? MatchResultCmd
                if (result?.result == 3) {
                    ToastUtils.showShortToast(getString(R.string.vb3))
                    dismiss()
                }
            }
            69637 -> {
                dismiss()
            }
            8205 -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // The safe call covers dialogs that never started a countdown.
        countdownTask?.cancel(null)
        // The linked LtrDialog is closed together with this one, whichever path triggered the
        // dismissal.
        dialog?.dismiss()
    }
}
