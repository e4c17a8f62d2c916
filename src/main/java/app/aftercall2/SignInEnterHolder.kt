/*
 * Holds a floating sign-in entry view and launches RedirectSceneCoroutine on the lifecycle
 * coroutine scope with Dispatchers.IO when constructed. Clicking the floating entry runs
 * HideSignInEnterAction, which hides it. pageState is lateinit and must be set before it is read.
 */
package app.aftercall2

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import activity.ActivityItem
import factory.FloatingContainerFactory
import config.FloatingContainerConfig as FloatingNodeConfig
import app.floating.mode.PopupPosition
import app.floating.mode.PopupStyle
import app.storage.AppUtils
import app.ui6.ViewLifecycleComponent
import com.alnera.video.vibe.internal.widget.SignInEnterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInEnterHolder(
    view: View,
    lifecycleOwner: LifecycleOwner,
) : ViewLifecycleComponent(view, lifecycleOwner, true) {
    val signInEnterView by lazy { SignInEnterView(activity) }
    /**
     * Lazy, so the floating container is built and attached only when enterPresenter3 is first
     * accessed. The view must be a ViewGroup, or the cast throws ClassCastException at that point.
     */
    private val enterPresenter by lazy {
        val builder = FloatingNodeConfig.Builder()
        builder.offsetX = AppUtils.intDpToPx(1)
        builder.offsetY = AppUtils.intDpToPx(-87)
        builder.contentLayoutId = 0
        builder.contentView = signInEnterView
        builder.draggable = true
        builder.position = PopupPosition.RIGHT_OR_BOTTOM
        builder.applyPosition()
        builder.snapToEdge = true
        builder.style = PopupStyle.Normal
        builder.applyStyle()
        builder.setOnClickListener { HideSignInEnterAction(this).invoke() }
        builder.autoDismiss = false
        (builder.build() as FloatingNodeConfig).attachTo(view as ViewGroup)
    }
    lateinit var pageState: ActivityItem

    val enterPresenter3: FloatingContainerFactory get() = enterPresenter

    init {
        // The launched coroutine is cancelled along with the owner's lifecycle.
        lifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.IO, block = RedirectSceneCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    override fun bindViewContent(view: View) = Unit

    override fun onDetached() = Unit
}
