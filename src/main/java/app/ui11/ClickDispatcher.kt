/*
 * One click listener serving three behaviors chosen by kind: 0 drives a multi-tap detector on the
 * about screen's view model, 1 tallies the video picker's items and asks for upload confirmation,
 * and any other value dismisses a dialog. target is cast to whatever type the kind expects, so a
 * mismatched pair throws ClassCastException at click time.
 */
package app.ui11

import android.app.Dialog
import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment as TapEntryActivity
import com.alnera.video.vibe.R
import app.audio2.Logger
import app.dialog5.MessageDialogs
import kotlin.jvm.internal.Ref
import app.media2.VideoPickerFragment
import app.text.AppHelper
import app.audio2.ResourceUtils as AppUtils

class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Counts taps that follow each other within the reset interval and fires once enough were made.
                val detector = (target as TapEntryActivity).viewModel.loader
                val onTriggered = detector.onRetry
                // Once triggered, the detector stays active, and every later tap fires onRetry
                // straight away without counting.
                if (detector.active) {
                    onTriggered()
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    val lastTapTime = detector.startTime
                    // A gap longer than delayMillis clears the count, and that tap itself is not
                    // counted. Example: with delayMillis 1000, taps at T and T+1500 leave attempts
                    // at 0 and startTime at 0, and a third tap counts as 1.
                    if (lastTapTime != 0L && currentTimeMillis - lastTapTime > detector.delayMillis) {
                        detector.attempts = 0
                        detector.startTime = 0L
                    } else {
                        detector.startTime = currentTimeMillis
                        val count = ++detector.attempts
                        val required = detector.maxAttempts
                        // onAttempt gets the taps still needed. With maxAttempts 5, the third
                        // quick tap reports 2 and the fifth reports 0.
                        detector.onAttempt?.invoke(required - count)
                        // Reaching maxAttempts fires once, zeroes the counter and latches active.
                        if (detector.attempts >= required) {
                            onTriggered()
                            detector.attempts = 0
                            detector.active = true
                        }
                    }
                }
            }
            1 -> {
                val d = target as VideoPickerFragment
                val selectedIds = mutableListOf<String>()
                val d2 = d.adapter.data
                // IntRef holders let the lambda below update the counters, and the same holder
                // objects are then handed to the confirm handler.
                val allReviewStatus = Ref.IntRef()
                val allPopularMovie = Ref.IntRef()
                val selectedPopularMovie = Ref.IntRef()
                val selectedReviewStatus = Ref.IntRef()
                // Counts passed and popular videos, overall and among the selected ones.
                d2.forEach { videoBean ->
                    if (videoBean.isPopularVideo()) allPopularMovie.element++
                    if (videoBean.reviewStatus == "1") allReviewStatus.element++
                    if (videoBean.isSelect) {
                        // A video counts as passed only when reviewStatus is exactly "1". Selected
                        // items without an itemId are tallied but not collected.
                        if (videoBean.reviewStatus == "1") selectedReviewStatus.element++
                        if (videoBean.isPopularVideo()) selectedPopularMovie.element++
                        videoBean.itemId?.let { selectedIds.add(it) }
                    }
                }
                Logger.d(
                    AppHelper.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    "${AppHelper.removeMarkers("Pas(sed)Vid*eo=")}${allReviewStatus.element},po(pul)ar=${allPopularMovie.element}"
                )
                // The dialog opens only when at least one selected item has an itemId. Otherwise
                // the click only writes the log line.
                if (selectedIds.isNotEmpty()) {
                    val color = d.context.getColor(R.color.atj)
                    MessageDialogs.showMessageDialog(
                        d.activity,
                        AppUtils.getStringRes(R.string.iub),
                        null,
                        VideoPickerFragment.UploadConfirmHandler(
                            d,
                            d2,
                            selectedIds,
                            selectedPopularMovie,
                            allPopularMovie,
                            selectedReviewStatus,
                            allReviewStatus
                        ),
                        color, null, null, null, 992
                    )
                }
            }
            else -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
        }
    }
}
