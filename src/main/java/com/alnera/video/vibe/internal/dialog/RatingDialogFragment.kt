package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.live.service.LiveApi
import app.upload3.showRatingPrompt
import kotlinx.coroutines.launch
import okhttp3.FormBody

/**
 * The daily rating task's dialog ("praise guide"), worked out from its callers: RatingDialogTask
 * opens it from the Me tab at most once a day, DailyTaskDialog from a rating task's row;
 * DismissAction is its close action and SubmitHandler its reason submit. It draws
 * DialogComposables' RatingDialog: first the star step, then, for a low rating, the reason step.
 * A confirmed rating of [HIGH_RATING] stars or more goes straight to the store review; a lower
 * one asks for a reason first, whose submit (SubmitHandler) then goes to the store review too.
 */
class RatingDialogFragment : DialogFragment() {
    private var reasonStep by mutableStateOf(false)
    private var starCount by mutableStateOf(0)

    /** The rating task this dialog completes; null when opened without one. */
    val taskId: String?
        get() = arguments?.getString(ARG_TASK_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                RatingDialog(
                    reasonStep,
                    starCount,
                    { starCount = it },
                    DismissAction(this@RatingDialogFragment),
                    { confirmStars() },
                    SubmitHandler(this@RatingDialogFragment),
                    DismissAction(this@RatingDialogFragment),
                    null,
                    currentComposer,
                    0,
                    // 0x80 marks the modifier as defaulted, so RatingDialog uses its own.
                    0x80
                )
            }
        }

    private fun confirmStars() {
        if (starCount >= HIGH_RATING) {
            showReviewDialog(this, true)
            dismissAllowingStateLoss()
        } else {
            reasonStep = true
        }
    }

    companion object {
        /** Ratings from this many stars up skip the reason step. */
        const val HIGH_RATING = 4
        private const val ARG_TASK_ID = "task_id"
        private const val TAG = "RatingDialogFragment"

        /** Shows the dialog for [taskId]; does nothing once the manager has saved its state. */
        fun showRatingDialog(fragmentManager: FragmentManager, taskId: String?) {
            if (fragmentManager.isStateSaved) return
            RatingDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_TASK_ID, taskId) }
            }.show(fragmentManager, TAG)
        }

        /**
         * Opens the store's review flow for the dialog's activity (showRatingPrompt) and, when
         * [markRated], reports the dialog's task as rated (user/mark_rated with its task id), so
         * the rating task becomes claimable. A failed report is dropped; the task stays open.
         */
        fun showReviewDialog(dialog: RatingDialogFragment, markRated: Boolean) {
            val activity = dialog.activity ?: return
            showRatingPrompt(activity)
            val taskId = dialog.taskId
            if (markRated && !taskId.isNullOrEmpty()) {
                activity.lifecycleScope.launch {
                    runCatching {
                        LiveApi.getLiveRoomService().markRated(FormBody.Builder().add(ARG_TASK_ID, taskId).build())
                    }
                }
            }
        }
    }
}
