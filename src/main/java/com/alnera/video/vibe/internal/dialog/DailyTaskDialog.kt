/*
 * Popup that shows a user's daily gift task in one of three layouts, chosen by the task's status.
 * Construction hooks the activity lifecycle so the popup closes when the activity is destroyed.
 * onCreate binds views, logs a show event, fills texts for the status and, for statuses 1 and 3,
 * starts a countdown coroutine on the activity's lifecycle scope. dismiss logs a close event with
 * the same status label, clears the shared currentDialog slot if it points here, and cancels the
 * countdown job.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import ui.liveroom.LiveRoomActivity
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel
import app.ui6.LifecycleCallbacks
import app.text.AppHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.empty.AppUtils as LifecycleHelper
import androidx.lifecycle.lifecycleScope
import app.upload3.StatusViews
import app.storage.AppUtils
import kotlinx.coroutines.CoroutineScope

class DailyTaskDialog(
    val activity: FragmentActivity,
    val task: UserDailyTaskModel,
    val source: String
) : Dialog(activity) {
    lateinit var closeButton: ImageView
    /**
     * Running countdown, set only for statuses 1 and 3; dismiss cancels it and resets it to null.
     */
    var countdownJob: Job? = null
    lateinit var giftIcon: ImageView
    lateinit var statusIcon: ImageView
    lateinit var actionLayout: TextView
    lateinit var titleView: TextView
    lateinit var countdownView: TextView
    lateinit var descView: TextView
    lateinit var actionButton: TextView
    lateinit var recyclerView: RecyclerView

    /**
     * Registered at construction, before onCreate, so the hook exists even if the popup is never
     * shown. Only onDestroy acts: it dismisses a popup that is still on screen when the activity
     * goes away.
     */
    init {
        LifecycleHelper.attachNewJob(activity.lifecycle, object : LifecycleCallbacks {
            override fun onCreate() {}
            override fun onDestroy(owner: LifecycleOwner) {
                if (isShowing) {
                    dismiss()
                }
            }
            override fun onPause() {}
            override fun onResume() {}
            override fun onStart() {}
            override fun onStop() {}
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the lookups below read views from it.
        setContentView(R.layout.d_5)
        closeButton = findViewById(R.id.o_x)
        giftIcon = findViewById(R.id.o1g)
        statusIcon = findViewById(R.id.o1v)
        actionLayout = findViewById(R.id.gjk)
        titleView = findViewById(R.id.gay)
        countdownView = findViewById(R.id.gj8)
        descView = findViewById(R.id.gjh)
        actionButton = findViewById(R.id.ga6)
        recyclerView = findViewById(R.id.ode)
        // A transparent background (color 0) lets only the layout's own shapes show; gravity 17 is
        // Gravity.CENTER.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(17)
        // Touches outside no longer close the popup, so it closes through the close button or the
        // lifecycle hook.
        setCanceledOnTouchOutside(false)
        
        closeButton.setOnClickListener(CancelClickListener2(closeButton, this))
        
        // The list adapter gets the same task and activity for every status.
        val adapter = UserDailyTaskAdapter(task, activity)
        recyclerView.adapter = adapter
        
        // Status picks the branch. 1 and 3 show a countdown from getRefreshSecond, 2 shows the
        // action row, and any other value keeps the layout defaults and starts no countdown.
        val status = task.getStatus()
        val source = source
        when (status) {
            1 -> {
                // Each branch logs a show event whose label matches the one dismiss logs for the
                // same status, so show and close events for one popup share a label.
                EventTracker.logTaskPopup(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("unf(ini)she*d"), source)
                actionLayout.visibility = View.GONE
                titleView.text = StatusViews.getStringRes(R.string.iun)
                countdownView.text = AppUtils.formatDuration(task.getRefreshSecond())
                // getGiftTimes fills the placeholder of the localized template; the other branches
                // format their own templates the same way.
                descView.text = java.lang.String.format(StatusViews.getStringRes(R.string.iux), task.getGiftTimes())
                actionButton.setOnClickListener(InviteClickListener(actionButton, this))
                // The coroutine runs on the activity's lifecycleScope, so it also stops when the
                // activity is destroyed; dismiss cancels it earlier.
                countdownJob = activity.lifecycleScope.launch(block = CountdownCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                EventTracker.logTaskPopup(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("not(_us)ed"), source)
                actionLayout.visibility = View.VISIBLE
                titleView.text = StatusViews.getStringRes(R.string.vbt)
                countdownView.visibility = View.GONE
                actionButton.text = StatusViews.getStringRes(R.string.vbs)
                actionButton.setBackgroundResource(R.drawable.jsi)
                actionButton.setOnClickListener(OpenActivityClickListener(actionButton, this))
                
                // Inside a LiveRoomActivity the action button is hidden and the vbj text is used.
                // Elsewhere the gift icon is shown and the vbe text is used.
                val descString = if (activity is LiveRoomActivity) {
                    actionButton.visibility = View.GONE
                    java.lang.String.format(StatusViews.getStringRes(R.string.vbj), task.getGiftTimes())
                } else {
                    giftIcon.visibility = View.VISIBLE
                    java.lang.String.format(StatusViews.getStringRes(R.string.vbe), task.getGiftTimes())
                }
                descView.text = descString
            }
            3 -> {
                EventTracker.logTaskPopup(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("com(e_b)ack*_to+mor,row"), source)
                // Only status 3 swaps the status icon; the other statuses keep the layout's
                // default image.
                statusIcon.setImageResource(R.mipmap.sn8)
                actionLayout.visibility = View.GONE
                titleView.text = StatusViews.getStringRes(R.string.iuw)
                countdownView.text = AppUtils.formatDuration(task.getRefreshSecond())
                actionButton.visibility = View.GONE
                descView.text = java.lang.String.format(StatusViews.getStringRes(R.string.iue), task.getGiftTimes())
                countdownJob = activity.lifecycleScope.launch(block = CountdownCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Logging and cleanup run after super.dismiss on every call, whether or not the popup was
     * showing.
     */
    override fun dismiss() {
        super.dismiss()
        val action = AppHelper.removeMarkers("clo(se")
        // The label mirrors the show event for the same status; any other status falls to a
        // default label.
        val label = when (task.getStatus()) {
            2 -> AppHelper.removeMarkers("not(_us)ed")
            3 -> AppHelper.removeMarkers("com(e_b)ack*_to+mor,row")
            1 -> AppHelper.removeMarkers("unf(ini)she*d")
            else -> AppHelper.removeMarkers("")
        }
        EventTracker.logTaskPopup(action, label, source)
        
        // currentDialog is a static slot shared across instances. It is cleared only when it still
        // refers to this popup, so a different dialog stored there is left in place.
        if (currentDialog == this) {
            currentDialog = null
        }
        
        // The job is read into a local before cancelling, then the field is reset, so a second
        // dismiss finds nothing to cancel.
        val job = countdownJob
        if (job != null) {
            job.cancel(null)
        }
        countdownJob = null
    }

    companion object {
        @JvmField
        var currentDialog: Dialog? = null
        
        @JvmField
        var isDailyTaskShown: Boolean = false
    }
}
