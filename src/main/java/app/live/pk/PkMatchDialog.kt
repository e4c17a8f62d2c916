/*
 * Bottom dialog shown while a PK match is pending, counting down from a match time taken from its
 * arguments, 60 by default. The launcher adds it under a fixed tag or shows again the fragment
 * already under that tag. Any non-null countdown state dismisses it through PkMatchDismissHandler.
 * It also closes when the bus delivers a TaggedValue with code 4099, or a NotificationCmdEvent
 * with code 69636, which first cancels the countdown. The cancel and minimize buttons get
 * listeners that hold this dialog.
 */
package app.live.pk

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.eventbus.Subscribe as BindEventBus
import app.live.message.NotificationCmdEvent
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import app.viewmodel.CountDownViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 *PK匹配等待中弹窗
 */
@BindEventBus
class PkMatchDialog : BaseDialogFragment() {

    val viewModel by viewModels<CountDownViewModel>()
    override val dimAmount: Float get() = 0f
    /**
     * The default of 60 applies both when the key is absent and when there are no arguments at
     * all.
     */
    private val matchTimeSeconds by lazy { arguments?.getInt(removeMarkers("pk_(mat)ch_*tim+e"), 60) ?: 60 }
    override fun onAfterViewCreated() {
        viewModel.countDownState.value = null
        // 倒计时已在进行或时长为0时不再启动
        val job = viewModel.countDownJob
        // Because && binds tighter than ||, an active job or a match time of 0 alone skips the
        // start. In that case only a debug line is logged.
        if (job != null && job.isActive || matchTimeSeconds == 0) {
            AppLogger.d(
                removeMarkers("PKR(oom)Mat*chi+ngD,ial-og"),
                removeMarkers("sta(rtC)oun*tDo+wn ,ret-urn")
            )
        } else {
            // For example, arguments holding 30 set remainingSeconds to 30 and pass 30 to
            // showCountDown before the job starts.
            viewModel.remainingSeconds = matchTimeSeconds
            viewModel.showCountDown(matchTimeSeconds)
            viewModel.countDownJob = viewModel.viewModelScope.launch { viewModel.countDown() }
        }
        // The cleared (null) state is not a finish event and is not passed on.
        viewModel.countDownState.observeNonNull(this, PkMatchDismissHandler(this))
        EventTracker.logMatchPk(removeMarkers("sho(w"))
    }

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val gravity: Int get() = Gravity.BOTTOM
    override fun getLayoutRes(): Int = R.layout.rva

    override fun onBindViews() {
        rootView?.apply {
            // Each button is looked up with a safe call, so a view that is not found simply gets
            // no listener.
            findViewById<TextView>(R.id.ofk)?.also {
                it.setOnClickListener(CancelClickListener(it, this@PkMatchDialog))
            }
        }
        rootView?.apply {
            findViewById<TextView>(R.id.ofl)?.also {
                it.setOnClickListener(MinimizeClickListener(it, this@PkMatchDialog))
            }
        }
    }

    /**
     * Bus events arrive on the main thread, so both handlers can dismiss the dialog directly.
     * Codes other than the matched ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        if (event.code == 4099) {
            dismiss()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        when(event.code) {
            69636 -> {
                // The countdown is cancelled first, so that it stops along with the dialog.
                viewModel.cancelCountDown()
                AppLogger.info(
                    removeMarkers("PKR(oom)Mat*chi+ngD,ial-og"),
                    removeMarkers("EVE(NT_)ANC*HOR+_PK,_MA-TCH._RE/SUL0T")
                    )
                dismiss()
            }
        }
    }

    object PkMatchDialogLauncher {
        fun show(activity: FragmentActivity?, matchTimeSeconds: Int) {
            // Returns without doing anything when there is no activity, or when it is finishing or
            // destroyed.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            val existing = fm.findFragmentByTag(removeMarkers("PKR(oom)Mat*chi+ngD,ial-og"))
            // Through this launcher, a second call shows the existing fragment instead of adding
            // another one.
            if (existing != null) {
                ft.show(existing)
            } else {
                val dialog = PkMatchDialog().apply {
                    arguments = Bundle().apply { putInt(removeMarkers("pk_(mat)ch_*tim+e"), matchTimeSeconds) }
                }
                // Container id DEFAULT_VALUE, which is 0, adds the fragment without placing it in
                // any view container.
                ft.add(DEFAULT_VALUE, dialog, removeMarkers("PKR(oom)Mat*chi+ngD,ial-og"))
            }
            // Allowing state loss lets the transaction commit even after the activity has saved
            // its state. The change can then be lost if the state is restored.
            ft.commitAllowingStateLoss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
