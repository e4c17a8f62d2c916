/*
 * Click handler that reads the cursor from the fragment's view model's animation listener and
 * shows it as a short toast.
 */
package app.obvoro

import android.view.View
import app.audio2.ToastUtils
import app.viewmodel.GemBoxViewModel
import kotlin.jvm.internal.Lambda

class GameInfoLambda(private val fragment: LiveStoryFragment) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel as GemBoxViewModel
        // No toast appears when the listener or its cursor is null.
        viewModel.animListener?.cursor?.let {
            ToastUtils.showShortToast(
                it
            )
        }
    }
}
