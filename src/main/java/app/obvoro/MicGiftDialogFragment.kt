package app.obvoro

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.empty.ProvideTheme
import app.text.removeMarkers
import app.ui6.BaseDialogFragment

/**
 * The video party room's pay-to-take-the-mic notice (MelraRaPartyController shows it with the
 * popup's "title" and "content" in its arguments). Its content is [ComposeContentLambda]: the
 * notice card [GiftDialog], closed through [DismissFragmentAction].
 */
class MicGiftDialogFragment : BaseDialogFragment() {

    /** The notice's title from the arguments; null when there are no arguments or no title. */
    val title: String? by lazy {
        arguments?.getString("tit(le".removeMarkers())
    }

    /** The notice's text from the arguments; null when there are no arguments or no text. */
    val content: String? by lazy {
        arguments?.getString("con(ten)t".removeMarkers())
    }

    /**
     * Tapping outside never closes the notice, so closing goes through the card's buttons.
     */
    override val cancelableOnTouchOutside: Boolean
        get() = false

    override val width: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContent {
                ProvideTheme {
                    ComposeContentLambda(this@MicGiftDialogFragment).invoke(currentComposer, 0)
                }
            }
        }
    }
}
