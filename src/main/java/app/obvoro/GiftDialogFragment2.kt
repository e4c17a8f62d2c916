/*
 * Shows a centered, wrap-content dialog whose whole body is a Compose panel for a MicGift. The
 * gift and a loop flag are read lazily from the fragment arguments, so they are first resolved
 * when the content composes, not when the fragment is built. Closing goes through
 * CloseAndDismissAction, which logs an event and dismisses; a matching show event is logged once
 * the view has been created.
 */
package app.obvoro

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics3.Analytics
import app.empty.ProvideTheme
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.live.data.MicGift

class GiftDialogFragment2 : BaseDialogFragment() {

    /**
     * Null when there are no arguments. On API 33 and above the gift is read through
     * MicGiftBundleReader; below that, the untyped getParcelable is used with the same decoded
     * key.
     */
    private val giftByKey: MicGift? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                MicGiftBundleReader.getMicGift(it, StringDecoder.AppHelper.removeMarkers("tak(e_m)ic_*gif+t"))
            } else {
                it.getParcelable(StringDecoder.AppHelper.removeMarkers("tak(e_m)ic_*gif+t"))
            }
        }
    }

    private val loopPlay: Boolean by lazy {
        // False when the arguments are missing, and also when the key is absent, since getBoolean
        // defaults to false.
        arguments?.getBoolean(StringDecoder.AppHelper.removeMarkers("loo(p_p)ay")) ?: false
    }

    /**
     * Taps outside the dialog do not cancel it.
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
                    MicGiftPanelContent(
                            onClose = CloseAndDismissAction(this@GiftDialogFragment2),
                            gift = giftByKey,
                            loopPlay = loopPlay
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.EventTracker.logApplyMicPopup(StringDecoder.AppHelper.removeMarkers("sho(w"))
    }

}
