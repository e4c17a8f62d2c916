package app.aftercall2

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import activity.ActivityItem
import app.floating.FloatingContainerFactory
import app.floating.node.FloatingCallbacks
import app.floating.node.FloatingNodeConfig
import app.floating.style.PopupPosition
import app.floating.style.PopupStyle
import app.storage.AppUtils
import app.ui6.ViewLifecycleComponent
import com.alnera.video.vibe.internal.widget.SignInEnterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holder for the sign-in entry popup. The popup is built on first access, not when the holder is
 * constructed.
 */
class SignInEnterHolder(
    view: View,
    lifecycleOwner: LifecycleOwner,
) : ViewLifecycleComponent(view, lifecycleOwner, true) {
    val signInEnterView by lazy { SignInEnterView(activity) }
    /**
     * Lazy, so activity and rootView are only read on first use. rootView must be a ViewGroup, or
     * the cast throws.
     */
    private val enterPresenter by lazy {
        val builder = FloatingNodeConfig.Builder()
        builder.offsetX = AppUtils.intDpToPx(1)
        builder.offsetY = AppUtils.intDpToPx(-87)
        builder.gravity = 0
        builder.contentView = signInEnterView
        builder.dismissOnTouchOutside = true
        builder.popupPosition = PopupPosition.RIGHT_OR_BOTTOM
        builder.applyPosition()
        builder.modal = true
        builder.animationStyle = PopupStyle.Normal
        builder.applyAnimationStyle()
        // The listener runs HideSignInEnterAction for this holder, which hides the popup only
        // while it is showing.
        FloatingCallbacks.setListener(builder) { HideSignInEnterAction(this).invoke() }
        // With autoDismiss off, the popup stays until it is touched outside or hidden explicitly.
        builder.autoDismiss = false
        (builder.build() as FloatingNodeConfig).attachTo(rootView as ViewGroup)
    }
    lateinit var pageState: ActivityItem

    val enterPresenter3: FloatingContainerFactory get() = enterPresenter

    init {
        // Runs on Dispatchers.IO in the owner's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed.
        lifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.IO, block = RedirectSceneCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    override fun bindViewContent(view: View) = Unit

    override fun onDetached() = Unit
}
