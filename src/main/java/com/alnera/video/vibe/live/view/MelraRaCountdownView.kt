/*
 * Runs a per-second countdown bar for a live room. startCountdown stores the room details, shows
 * the bar and launches a coroutine that decrements countDownTime and rewrites countdownText until
 * it reaches zero. If isAdminOwner is then set, reportShown reveals actionText and logs an event
 * through EventTracker. The job is tied to a lifecycle scope and also ends through
 * cancelCountdown, which onDetachedFromWindow calls. Tapping the bar opens a dialog built from
 * totalDuration, and tapping actionText asks for confirmation.
 */
package com.alnera.video.vibe.live.view

import app.analytics3.EventTracker
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.Logger
import app.live.dialog.CallbackDismissClickListener
import app.live.dialog.PlainDismissClickListener
import app.live.core.DialogManager
import app.buttons.ButtonHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locator.ResourceHelper
import app.call4.CallTextHelper
import app.debug.ViewUtils as MelraRaDialogs
import app.text.AppHelper
import app.util2.AppUtils
import app.ui.util.ViewUtils

class MelraRaCountdownView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {

    private val rootLayout: ConstraintLayout
    @JvmField val countdownText: TextView
    val actionText: TextView
    
    private var totalDuration = 0
    /**
     * Stays set after the loop ends, so it is checked with isActive, or with isCancelled and
     * isCompleted, rather than for null.
     */
    private var countdownJob: Job? = null
    var isAdminOwner: Boolean = false
    var liveId: String = AppHelper.removeMarkers("")
    /**
     * Remaining seconds, decremented in place by the loop.
     */
    public var countDownTime = 0

    var roomType: Int = 0
    var modeType: String = AppHelper.removeMarkers("")

    init {
        LayoutInflaterHolder.from(context).inflate(R.layout.rud, this, true)
        
        rootLayout = findViewById(R.id.opy)
        val iconImage: ImageView = findViewById(R.id.ggi)
        val labelText: TextView = findViewById(R.id.g5x)
        countdownText = findViewById(R.id.g5n)
        val endImage: ImageView = findViewById(R.id.o2p)
        actionText = findViewById(R.id.gl3)
        
        ClickListeners.onClick(rootLayout) { view ->
            val countDialog = MelraRaDialogs.showCountDialog(totalDuration, context)
            DialogManager.showDialog(countDialog, null)
        }
        
        // The confirm dialog ignores outside taps. Only the confirm button's listener gets the
        // CountdownResetAction built with this view.
        ClickListeners.onClick(actionText) { view ->
            val resetAction = CountdownResetAction(this)

            val dialogView = LayoutInflaterHolder.from(context).inflate(R.layout.d1n, null, false)
            val dialog = DialogFactory.createCustomDialog(context, dialogView)
            dialog.setCanceledOnTouchOutside(false)
            val confirmBtn = dialogView.findViewById<TextView>(R.id.gbu)
            val cancelBtn = dialogView.findViewById<TextView>(R.id.tvCancel)
            confirmBtn.setOnClickListener(CallbackDismissClickListener(confirmBtn, dialog, resetAction))
            cancelBtn.setOnClickListener(PlainDismissClickListener(cancelBtn, dialog))

            DialogManager.showDialog(dialog, null)
        }
    }

    fun startCountdown(
        liveId: String,
        countDown: Int,
        total: Int,
        roomType: Int,
        isAdminOwner: Boolean,
        modeType: String
    ) {
        val tag = AppHelper.removeMarkers("Pic(kMe)Cou*ntd+own,Vie-w")
        val builder = StringBuilder()
        EW.up("set(Dat)a c*oun+tdo,wnS-ec=", builder, countDown, " to(tal)Dur*ati+onS,ec=", total)
        CallTextHelper.appendFlagAndLog(" is(Adm)inO*rOw+ner,=", builder, isAdminOwner, tag)

        // These are stored before the running-job check, so a repeat call mid-count still updates
        // them. The loop also reads the latest isAdminOwner when it ends.
        this.totalDuration = total
        this.isAdminOwner = isAdminOwner
        this.roomType = roomType
        this.liveId = liveId
        this.modeType = modeType

        ViewUtils.hide(actionText)
        ViewUtils.show(this)

        Logger.d(tag, ButtonHelpers.appendPair("sta(rtC)oun*tDo+wn ,sta-rt=", StringBuilder(), 0, " ma(x=", countDown))

        // A running count keeps its own remaining time, and the new countDown is ignored.
        if (countdownJob?.isActive == true) return

        countDownTime = countDown

        // Zero or negative counts end at once: the admin report fires and no job starts.
        if (countDown <= 0) {
            if (this.isAdminOwner) {
                reportShown()
            }

            countdownText.text = AppHelper.removeMarkers("00:(00")
            return
        }
        
        countdownText.text = AppUtils.formatTime(countDown)

        // Lifecycle lookup order is an owner stored under the R.id.gm_ tag, then the view tree
        // owner, then the context. If none is found, countdownJob is null and the text stays at
        // the start value.
        val dialogFragment = getTag(R.id.gm_) as? LifecycleOwner
        var groupFragment = dialogFragment?.lifecycle
        
        if (dialogFragment == null || groupFragment == null) {
            val fragment = findViewTreeLifecycleOwner()
            groupFragment = fragment?.lifecycle
                ?: ResourceHelper.findLifecycle(context)
        }

        countdownJob = if (groupFragment != null) {
            // This scope runs on the main thread and is cancelled when the lifecycle is destroyed.
            // Example: countDown 3 shows formatTime(3), then 2, 1 and 0 a second apart, before the
            // admin check.
            groupFragment.coroutineScope.launch {
                // 每秒递减倒计时并刷新文字
                while (countDownTime > 0) {
                    delay(1000L)
                    countDownTime--
                    countdownText.text = AppUtils.formatTime(countDownTime)
                }
                if (this@MelraRaCountdownView.isAdminOwner) {
                    reportShown()
                }
            }
        } else {
            null
        }
    }

    fun cancelCountdown() {
        // A null job makes both comparisons false, so null, cancelled or finished jobs return
        // without logging.
        val isActive = countdownJob?.isCancelled == false && countdownJob?.isCompleted == false
        if (!isActive) {
            return
        }

        countdownJob?.cancel()
        countdownJob = null
        Logger.d(AppHelper.removeMarkers("Pic(kMe)Cou*ntd+own,Vie-w"), AppHelper.removeMarkers("can(cel)Cou*ntD+own,Job"))
    }

    fun reportShown() {
        ViewUtils.show(actionText)
        EventTracker.logMelraraBar(AppHelper.removeMarkers("sho(w"), roomType.toString(), liveId, modeType)
    }

    /**
     * Stops the loop when the view leaves the window, even while its lifecycle is still alive.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
    }
}
