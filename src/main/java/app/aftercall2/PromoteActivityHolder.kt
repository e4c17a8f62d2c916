/*
 * A view component that logs its init when constructed and launches PromoteDialogCoroutine on the
 * activity's lifecycle coroutine scope, so that coroutine is cancelled when the activity is
 * destroyed. Its bind and detach hooks do nothing.
 */
package app.aftercall2

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.text.StringDecoder
import app.ui6.ViewLifecycleComponent
import kotlinx.coroutines.launch

class PromoteActivityHolder(view: View, fragmentActivity: FragmentActivity) : ViewLifecycleComponent(view, fragmentActivity, true) {
    /**
     * Resolved lazily on first access and scoped to the activity, so it is shared with other users
     * of the same activity.
     */
    val promoteViewModel by fragmentActivity.viewModels<PromoteActivityViewModel>()

    init {
        Logger.d(
            StringDecoder.decode("Pro(mot)eAc*tiv+ity,Gif-tCo.ntr/oll0er"),
            StringDecoder.decode("ini(t P)rom*ote+Act,ivi-tyG.ift/Con0tro1lle2r")
        )
        fragmentActivity.lifecycle.coroutineScope.launch(block = PromoteDialogCoroutine(this, fragmentActivity, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    override fun bindViewContent(view: View) = Unit

    override fun onDetached() = Unit
}
