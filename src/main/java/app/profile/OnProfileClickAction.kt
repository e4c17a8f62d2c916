/*
 * Click handler that runs MeFragment.onAvatarClick on the main dispatcher and reports an avatar
 * popup event with a decoded type.
 */
package app.profile

import android.view.View
import app.text.Kernel
import ui.popup2.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnProfileClickAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The launch is dispatched rather than run in place, so the report below runs before
        // onAvatarClick.
        CommonUtils.toLifecycleScope(fragment).launch(Dispatchers.Main) { fragment.onAvatarClick() }
        fragment.trackAvatarPopup(Kernel.decodeStringByRemove("cli(ck"))
    }
}
