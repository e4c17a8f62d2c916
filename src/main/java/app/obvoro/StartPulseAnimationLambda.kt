/*
 * Runs when call info arrives, and only if the DisplayStyle has underline set and
 * ViewTypeChecker.matchesAny(6) is true. It then loads and shows the decoration image and starts
 * an endless alpha pulse on it. Any earlier animator in the shared holder is cancelled first, and
 * the new one is stored so CancelAnimatorOnDetach can stop it.
 */
package app.obvoro

import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ImageView
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.channel.DisplayStyle
import app.image.target.ImageLoader
import app.text.removeMarkers
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref

class StartPulseAnimationLambda(
    private val context: Context,
    private val imageView: ImageView,
    private val animatorRef: Ref.ObjectRef<ObjectAnimator?>
) : Function1<DisplayStyle?, Unit> {
    override fun invoke(style: DisplayStyle?) {
        if (style == null || !style.underline || !ViewTypeChecker.matchesAny(6)) {
            return
        }

        val formattedMessage =
            "cre(ate)Liv*eVi+deo,Inc-omi.ngC/all0Dia1log".removeMarkers()
        val eventType = "sho(wFl)ash*Ani+m".removeMarkers()
        Logger.info(formattedMessage, eventType)

        ImageLoader.loadResource(this.context, this.imageView, R.mipmap.i8m, dontTransform = false)
        ViewUtils.show(this.imageView)

        this.animatorRef.element?.cancel()
        val alphaProperty = "alp(ha".removeMarkers()
        // Each cycle takes 1000 ms, with alpha going from 1 to 0.5 and back to 1. REVERSE gives
        // the same shape, and INFINITE repeats it until it is cancelled.
        val animator = ObjectAnimator.ofFloat(this.imageView, alphaProperty, 1.0f, 0.5f, 1.0f).apply {
            duration = 1000L
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        this.animatorRef.element = animator
        return
    }
}
