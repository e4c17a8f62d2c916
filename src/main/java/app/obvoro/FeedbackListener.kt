package app.obvoro

import android.view.View

/**
 * The back button of LiveStoryFragment: closes the dialog.
 */
internal class FeedbackListener(private val fragment: LiveStoryFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dismiss()
    }
}
