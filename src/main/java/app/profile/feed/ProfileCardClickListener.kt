/*
 * Adapts a ResumeCallback into a View click handler that ignores the clicked view.
 */
package app.profile.feed

import android.view.View
import app.anim.ResumeCallback

class ProfileCardClickListener(
    val callback: ResumeCallback
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback.invoke()
    }
}
