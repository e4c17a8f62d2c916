/*
 * Compose dialog with two modes, chosen by whether a PopupData argument is present. Without it,
 * the dialog shows DialogScreen driven by an OpenScreensAction, and view creation and destruction
 * log a show event and a close event. With it, DialogStateContent shows the popup's title and
 * message, with a primary action from OpenUrlAction and a secondary action that dismisses. The
 * window wraps its content and is centered.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.home.MainViewModel as HomeViewModel
import app.analytics3.EventTracker
import app.popup.PopupData
import app.text.StringDecoder
import app.text.removeMarkers as decode
import app.ui6.BaseDialogFragment
import app.empty.ProvideTheme
import androidx.lifecycle.ViewModelProvider

/**
 * Centered, content-sized dialog built in Compose. It logs a change-icon popup event when its view
 * is created and again when the fragment is destroyed.
 * With a PopupData argument (key "key(_po)pup*_da+ta") it shows that popup instead of the
 * change-icon screens.
 */
class ComposeDialogFragment : BaseDialogFragment() {

    /**
     * Public so that DialogStateContent can read it; a missing argument, or a value of another
     * type, yields null, which selects the change-icon mode.
     */
    val popupData by lazy {
        arguments?.getSerializable(decode("key(_po)pup*_da+ta")) as? PopupData
    }

    override val width: Int get() = WindowManager.LayoutParams.WRAP_CONTENT
    override val height: Int get() = WindowManager.LayoutParams.WRAP_CONTENT
    override val gravity: Int get() = Gravity.CENTER
    /**
     * Touching outside dismisses the change-icon dialog; the PopupData dialog is not dismissed by
     * an outside touch.
     */
    override val cancelableOnTouchOutside: Boolean get() = popupData == null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Fills the width the window gives it, while its height follows the composed content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContent {
                ProvideTheme {
                    if (popupData != null) {
                        DialogStateContent(this@ComposeDialogFragment)
                    } else {
                        // Remembered with the fragment as key, so recomposition reuses the same
                        // OpenScreensAction instead of creating a new one.
                        val screens = remember(this@ComposeDialogFragment) { OpenScreensAction(this@ComposeDialogFragment) }
                        DialogScreen(screens)
                    }
                }
            }
        }
    }

    override fun onInitViews() {
        val vm = ViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the change-icon mode logs; onDestroy sends the matching close event under the same
        // condition.
        if (popupData == null) {
            EventTracker.logChangeIconPopup(StringDecoder.decode("sho(w"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (popupData == null) {
            EventTracker.logChangeIconPopup(StringDecoder.decode("clo(se"))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/**
 * Composed only from the branch where popupData is non-null, and the !! below depends on that;
 * composing it for a fragment without PopupData throws.
 */
@Composable
private fun DialogStateContent(fragment: ComposeDialogFragment) {
    DialogContent(
        message = fragment.popupData?.content,
        title = fragment.popupData?.title,
        onPrimaryClick = OpenUrlAction(fragment.popupData!!, fragment),
        onSecondaryClick = {
            fragment.dismissAllowingStateLoss()
        }
    )
}
