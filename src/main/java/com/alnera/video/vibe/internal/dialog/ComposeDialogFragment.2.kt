package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.popup.PopupData
import app.text.decode
import app.empty.ThemeProvider
import app.ui6.BaseDialogFragment

class ComposeDialogFragment : BaseDialogFragment() {

    /**
     * Read lazily from the arguments on first access; null when the argument is absent or is not a
     * PopupData.
     */
    val popupData by lazy {
        arguments?.getSerializable(decode("key(_po)pup*_da+ta")) as? PopupData
    }

    override val width: Int get() = WindowManager.LayoutParams.WRAP_CONTENT
    override val height: Int get() = WindowManager.LayoutParams.WRAP_CONTENT
    override val gravity: Int get() = Gravity.CENTER
    /**
     * Touching outside the dialog does not dismiss it.
     */
    override val isCancelableOnTouchOutside: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setContent {
                ThemeProvider {
                    DialogStateContent(this@ComposeDialogFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

@Composable
private fun DialogStateContent(fragment: ComposeDialogFragment) {
    // This needs a PopupData argument: the non-null assertion throws during composition if
    // popupData is null.
    DialogContent(
        message = fragment.popupData?.content,
        title = fragment.popupData?.title,
        onPrimaryClick = OpenUrlAction(fragment.popupData!!, fragment),
        onSecondaryClick = {
            fragment.dismissAllowingStateLoss()
        }
    )
}
