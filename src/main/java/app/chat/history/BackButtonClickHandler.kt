package app.chat.history

import android.view.View

/**
 * Back button handler — dispatches back press to activity
 */
class BackButtonClickHandler(private val fragment: GroupCreateFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Does nothing when the fragment is no longer attached to an activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
