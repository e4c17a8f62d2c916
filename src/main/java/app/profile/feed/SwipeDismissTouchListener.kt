package app.profile.feed

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.anim.ResumeCallback
import kotlin.math.abs

/**
 * Touch handling of the profile card (ProfileCardModel puts it on the card's root): a tap (the
 * finger lifted within the touch slop of where it went down) dismisses the card through
 * [resumeCallback] and then calls [onClick]; a swipe up past the slop only dismisses it. Worked out
 * from its caller, from the banner's LinkClickListener (the other card of the same host: dismiss,
 * then act) and from app.audience's SwipeDismissTouchListener (raw coordinates compared on UP).
 */
class SwipeDismissTouchListener(
    private val resumeCallback: ResumeCallback,
    private val onClick: () -> Unit,
) : View.OnTouchListener {

    private var downX = 0f

    private var downY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (abs(dx) < slop && abs(dy) < slop) {
                    resumeCallback.invoke()
                    onClick()
                } else if (dy < -slop) {
                    resumeCallback.invoke()
                }
            }
        }
        // DOWN must be consumed for the rest of the gesture to arrive here.
        return true
    }
}
