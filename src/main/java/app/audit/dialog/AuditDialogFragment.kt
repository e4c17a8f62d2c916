/*
 * Shows a dialog that the user cannot cancel, whose body is a ComposeView hosting
 * AuditDialogContentWrapper. onInitViews logs and tracks a show event and turns off cancellation.
 * onCreateView takes one timestamp when the view is built and hands it, the view and this fragment
 * to an AuditPushClickAction, which later dismisses the dialog.
 */
package app.audit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audit.dialog.AuditDialogContentWrapper
import app.text.AppHelper
import app.ui6.BaseDialogFragment

class AuditDialogFragment : BaseDialogFragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onInitViews() {
        Logger.d(AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Dia/log"), AppHelper.decode("sho(w"))
        EventTracker.logReviewPopup(AppHelper.decode("sho(w"))
        // Together with cancelableOnTouchOutside returning false, this stops back presses and
        // outside touches from closing the dialog.
        isCancelable = false
    }


    override val cancelableOnTouchOutside: Boolean get() {
        return false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 1. 创建 ComposeView
        val composeView = ComposeView(requireContext()).apply {
            // 布局参数：包裹内容
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 2. 获取当前时间，用于闭包捕获
        val clickTime = System.currentTimeMillis()

        // 3. 设置 Compose 内容
        composeView.setContent {
            // Keyed on view, timestamp and fragment, so the same action survives recomposition;
            // the timestamp comes from view creation, not from the click.
            val clickAction = remember(composeView, clickTime, this) {
                AuditPushClickAction(composeView, clickTime, this)
            }
            AuditDialogContentWrapper(clickAction)
        }

        return composeView
    }
}
