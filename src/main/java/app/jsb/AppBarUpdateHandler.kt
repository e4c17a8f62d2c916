/*
 * Handles events coming from the web page shown in a WebViewFragment. A close event walks up the
 * fragment's parent chain to dismiss the nearest DialogFragment, or finishes the host activity if
 * it finds none, and then dismisses the fragment itself. A nav-bar update reads up to four string
 * values from the event's params map and pushes each non-empty one into a LiveData on the
 * fragment's view model.
 */
package app.jsb

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.audio2.Logger
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements the function type, so an instance can be passed
 * anywhere a (WebEvent) -> Unit callback is expected.
 */
class AppBarUpdateHandler(val fragment: WebViewFragment) : Lambda<Unit>(1), (WebEvent) -> Unit {

    override fun invoke(event: WebEvent) {

        if (event == WebEvent.CloseEvent) {
            // Dismiss the nearest enclosing dialog, or finish the activity if there is none
            var parent = fragment as Fragment?

            while (parent != null) {
                if (parent is DialogFragment) {
                    (parent as DialogFragment).dismiss()
                    break
                }
                else {
                    parent = parent.parentFragment
                }
            }

            // The parent is only null here if the loop reached the top of the chain without
            // finding a dialog.
            if (parent == null) {
                val activity = fragment.activity
                activity?.finish()
            }

            // This runs on both paths, after the dialog dismissal or the activity finish.
            fragment.dismissSelf()
        } else if (event is WebEvent.NavBarUpdate) {
            val viewModel = fragment.viewModel
            val tag = AppHelper.removeMarkers("JSB(-We)bFr*agm+ent")
            val messagePrefix = AppHelper.removeMarkers("upd(ate)App*Bar+,ma,p=")

            Logger.info(tag, messagePrefix + event.params)

            var keyName = AppHelper.removeMarkers("vis(ibl)e")
            // The cast requires a String; a non-string value in params would throw instead of
            // being skipped.
            var value = event.params[keyName] as String?

            if (value != null && value.isNotEmpty()) {
                // Only the exact string "1" counts as true, so "0", "true" or "yes" all post
                // false.
                val visible = value == "1"

                viewModel.loading.setValue(visible)
            }

            keyName = AppHelper.removeMarkers("bac(kgr)oun*dCo+lor")
            value = event.params[keyName] as String?

            if (value != null && value.isNotEmpty()) {
                viewModel.progress.setValue(ThemeViewModel.parseColor(value))
            }

            keyName = AppHelper.removeMarkers("tit(le")
            value = event.params[keyName] as String?

            if (value != null && value.isNotEmpty()) {
                viewModel.errorText.setValue(value)
            }

            keyName = AppHelper.removeMarkers("tit(leC)olo*r")
            value = event.params[keyName] as String?

            if (value != null && value.isNotEmpty()) {
                val color = ThemeViewModel.parseColor(value)
                viewModel.count.setValue(color)
            }
        }
    }
}
