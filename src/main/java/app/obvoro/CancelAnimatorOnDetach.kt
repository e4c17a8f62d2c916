/*
 * Cancels the shared animator and any view property animation once the view leaves the window. It
 * then clears the holder and unregisters itself, so it runs once.
 */
package app.obvoro

import android.animation.ObjectAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class CancelAnimatorOnDetach(
    private val animatorRef: Ref.ObjectRef<ObjectAnimator?>
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View?) {
    }

    override fun onViewDetachedFromWindow(view: View?) {
        this.animatorRef.element?.cancel()
        this.animatorRef.element = null
        view?.animate()?.cancel()
        view?.removeOnAttachStateChangeListener(this)
    }
}
