/*
 * Forwards a click to the sign-in view's inCloseClick callback; when that callback is null, the
 * click does nothing.
 */
package app.vibe.ui

import android.view.View
import com.alnera.video.vibe.internal.widget.SignInEnterView

internal class SignInCloseHandler(private val signInEnterView: SignInEnterView) : (View) -> Unit {

    override fun invoke(view: View) {

        signInEnterView.inCloseClick?.invoke()

    }

}
