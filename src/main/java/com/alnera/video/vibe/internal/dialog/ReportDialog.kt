package com.alnera.video.vibe.internal.dialog

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.device5.KeyValueStore
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * State of the prompt shown after enough ended chats, worked out from CallViewModel2's hang-up
 * branch and DelayedLaunchSuspendLambda: each connected call that the user hangs up counts its
 * target user once ([shownUserIds]) into [endChatCount], which CallViewModel2 also stores in
 * KeyValueStore; then it queues one delayed [showJob]. That job shows the rating dialog
 * (RatingDialogFragment, the app's "praise guide") once [endChatCount] has reached
 * [showThreshold], and starts the count again. Nothing is counted while the dialog
 * [isShowing] or for anchors.
 */
object ReportDialog {
    /** Log channel of the end-chat count lines. */
    val logTag: String = "ReportDialog"

    /**
     * Ended chats needed before the dialog shows. Nothing in the app fixes this number; 3 is the
     * first value that lets a user see a few calls before being asked.
     */
    val showThreshold: Int = 3

    /** Target users already counted in this process, so a user's repeated calls count once. */
    val shownUserIds: MutableSet<String> = LinkedHashSet()

    /** Counted ended chats; starts from the value CallViewModel2 last stored. */
    var endChatCount: Int = KeyValueStore.getInstance().getInt(StringDecoder.decode("end(_ch)at_*num"), 0)

    /**
     * Set while a rating prompt after viewing an anchor's info is waiting; the image wall
     * (PhotoWallFragment2) clears it on its next resume and then shows the dialog through
     * [Launcher.show] with [Launcher.ReportType.VIEW_ANCHOR_INFO], so each request shows once.
     */
    var pendingAnchorInfo: Boolean = false

    /** The queued delayed show; CallViewModel2 cancels it before queuing the next one. */
    var showJob: Job? = null

    /** Whether the foreground activity shows the rating dialog now. */
    val isShowing: Boolean
        get() = (ActivityTracker.foregroundActivity as? FragmentActivity)
            ?.supportFragmentManager?.fragments?.any { it is RatingDialogFragment } == true

    /**
     * Shows the rating dialog on the foreground activity once [showThreshold] is reached, then
     * starts the count again (also in the store). Returns whether it showed.
     */
    fun showIfReached(): Boolean {
        if (endChatCount < showThreshold || isShowing) return false
        val activity = ActivityTracker.foregroundActivity as? FragmentActivity ?: return false
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return false
        RatingDialogFragment.showRatingDialog(activity.supportFragmentManager, null)
        endChatCount = 0
        KeyValueStore.getInstance().putInt(endChatCount, StringDecoder.decode("end(_ch)at_*num"))
        return true
    }

    /**
     * The trigger the next [show] is for; ShowReportAction sets it right before it calls [show].
     */
    var reportModel: Launcher.ReportType? = null

    /**
     * Shows the rating dialog on the foreground activity for [reportModel], as [Launcher.show]
     * does; with no model set or no foreground FragmentActivity it shows nothing. Returns whether
     * it showed.
     */
    fun show(): Boolean {
        val activity = ActivityTracker.foregroundActivity as? FragmentActivity ?: return false
        val type = reportModel ?: return false
        return Launcher.show(activity, type)
    }

    /** The presenter StartupFlow runs as its last step, after the gifts have loaded. */
    @JvmField
    val presenter: Presenter = Presenter()

    /** Startup's report step (StartupFlow). */
    class Presenter {
        /**
         * On the main thread, shows the rating dialog if the ended chats counted so far (also in
         * earlier runs, through the stored count) have reached [showThreshold]; returns whether it
         * showed.
         */
        suspend fun show(): Boolean = withContext(Dispatchers.Main) { showIfReached() }
    }

    /** Shows the rating dialog for a trigger other than the ended-chat count. */
    object Launcher {
        /**
         * What led to the prompt. Nothing in the app fixes values for these; they are in order of
         * first use.
         */
        enum class ReportType {
            /** The user came back from an anchor's info (PhotoWallFragment2's resume). */
            VIEW_ANCHOR_INFO
        }

        /**
         * Shows the rating dialog on [activity] for [type], unless it already shows there or the
         * activity is finishing or has saved its state. Returns whether it showed.
         */
        fun show(activity: FragmentActivity, type: ReportType): Boolean {
            if (isShowing || activity.isFinishing || activity.supportFragmentManager.isStateSaved) return false
            Log.i(logTag, type.name)
            RatingDialogFragment.showRatingDialog(activity.supportFragmentManager, null)
            return true
        }
    }
}
