/*
 * An animator listener that advances a VerticalMarqueeView by one page. At animation start it
 * moves the second row into the first and takes the next text, extra text and user info from the
 * front of the three pending lists. At animation end it schedules another start after 1000 ms
 * while texts remain; otherwise it clears atomicFlag.
 */
package app.live.ui2

import android.animation.Animator
import app.user.UserManager
import app.user.ext.matchesName
import com.alnera.video.vibe.live.view.VerticalMarqueeView

class PageCommitTask(val marqueeView: VerticalMarqueeView) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        if (marqueeView.unusedList1.size > 0) {
            val textView2 = marqueeView.secondText
            marqueeView.apply {
                firstText = textView2
                // Widths are measured with the view's textPaint whenever the text changes, so they
                // stay in step with the text.
                firstTextWidth = textPaint.measureText(textView2)
                secondText = unusedList1.removeAt(0)
                secondTextWidth = textPaint.measureText(secondText)
            }
        }
        if (marqueeView.unusedList2.size > 0) {
            marqueeView.extraText = marqueeView.unusedList2.removeAt(0)
        }
        // With no user info queued, the second row's user and highlight move up, and the second
        // row is left with no user and no highlight.
        if (marqueeView.unusedList3.size <= 0) {
            marqueeView.firstRowHighlighted = marqueeView.secondRowHighlighted
            marqueeView.secondRowHighlighted = false
            marqueeView.firstUserInfo = marqueeView.secondUserInfo
            marqueeView.secondUserInfo = null
            return
        }
        marqueeView.apply {
            firstRowHighlighted = secondRowHighlighted
            firstUserInfo = secondUserInfo
            secondUserInfo = unusedList3.removeAt(0)
            // The new row is highlighted only when extraText equals the user's uid and the user's
            // level is at least 2; a null user counts as level 0, so it is never highlighted.
            secondRowHighlighted =
                extraText == secondUserInfo?.uid &&
                        (secondUserInfo?.level ?: 0) >= 2
            if (!(unusedList1.size <= 0 || unusedList2.size <= 0)) {
                val user3 = secondUserInfo
                // A low-level entry is skipped when the next queued user has level 2 or higher
                if ((user3?.level ?: 0) < 2) {
                    // The skip needs another queued user, a current second user that
                    // UserManager.matchesName does not match, and a queued user of level 2 or
                    // above. Example: level 1 followed by a queued level 3 pops all three lists
                    // once more, and the level-3 user takes the row.
                    if (!(unusedList3.size <= 0 || UserManager.matchesName(
                            secondUserInfo?.uid
                        )) && unusedList3[0].level >= 2
                    ) {
                        secondText = unusedList1.removeAt(0)
                        secondTextWidth = textPaint.measureText(secondText)
                        extraText = unusedList2.removeAt(0)
                        secondUserInfo = unusedList3.removeAt(0)
                        secondRowHighlighted =
                            extraText == secondUserInfo?.uid && (secondUserInfo?.level ?: 0) >= 2
                    }
                }
            }
        }

    }

    /**
     * The next page is scheduled only while texts remain in unusedList1; queued extra texts or
     * users alone do not keep the marquee running.
     */
    override fun onAnimationEnd(animation: Animator) {
        marqueeView.apply {
            if (unusedList1.size > 0) {
                postDelayed(
                    VerticalMarqueeStartRunnable(this),
                    1000
                )
            } else {
                atomicFlag.set(false)
            }
        }
    }
}
