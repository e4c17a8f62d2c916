/*
 * Completion callback for a float-screen animation that always clears the owner's animating flag
 * and hides the view, then branches on how the run ended.
 */
package app.liveroom.ui

import android.view.View
import app.audio2.Logger
import app.text.AppHelper
import app.ui10.hide as hideAfterAnimation
import java.util.concurrent.CancellationException

class AnimationCancelHandler(val owner: FloatScreenController, val view: View) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        owner.animating = false
        view.hideAfterAnimation()
        // On cancellation only the view's animation is cleared and logged; onAnimationFinished is
        // skipped so a cancelled run is not reported as finished.
        if (throwable is CancellationException) {
            view.clearAnimation()
            Logger.d(
                AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
                AppHelper.decode("Ani(mat)ion* ca+nce,lle-d f.or ") + view.javaClass.simpleName
            )
        } else {
            owner.onAnimationFinished.invoke()
        }
    }
}
