package app.obvoro

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.empty.ProvideTheme
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.live.data.MicGift

/**
 * The video party's take-mic charge popup, which VideoPartyTakeMicGiftController opens when sending
 * the seat's gift fails for want of coins (error 4033). It shows the gift's price line (amount
 * times the display coins, as GiftPanelContent counts it); tapping the line posts the loop-pay scene
 * with the anchor's uid (PayAndDismissAction), the close button only dismisses (DismissDialogAction).
 */
class GiftDialogFragment : BaseDialogFragment() {

    /** The gift stored under take_mic_gift, read once on first access; null without one. */
    val gift: Lazy<MicGift?> = lazy {
        arguments?.let {
            // From API 33 the gift is read through MicGiftBundleReader, as GiftDialogFragment2 does.
            if (Build.VERSION.SDK_INT >= 33) {
                MicGiftBundleReader.getMicGift(it, StringDecoder.AppHelper.removeMarkers("tak(e_m)ic_*gif+t"))
            } else {
                it.getParcelable(StringDecoder.AppHelper.removeMarkers("tak(e_m)ic_*gif+t"))
            }
        }
    }

    /** The anchor uid stored under anchor_uid, read once on first access; null without one. */
    val anchorUi: Lazy<String?> = lazy {
        arguments?.getString(StringDecoder.AppHelper.removeMarkers("anc(hor)_ui*d"))
    }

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
                    val current = gift.value
                    BackgroundCard(
                            onBack = DismissDialogAction(this@GiftDialogFragment),
                            onOpenAlbum = PayAndDismissAction(this@GiftDialogFragment),
                            uiState = GiftData(
                                    giftCount = current?.run { amount * giftDisplayCoins } ?: 0,
                                    sendCount = current?.amount ?: 0,
                                    iconUrl = current?.giftIcon ?: StringDecoder.AppHelper.removeMarkers("")
                            )
                    )
                }
            }
        }
    }
}
