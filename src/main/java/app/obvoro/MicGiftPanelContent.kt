package app.obvoro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.GradientButton
import app.eventbus.EventBus
import app.image.NetworkImage
import app.model4.TaggedValueC
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.MicGift

/**
 * Content of [GiftDialogFragment2], the pay-to-take-the-mic popup that LiveMicPresenter opens with
 * the seat's [gift]. It shows the gift, the price line (amount times the display coins, as the
 * charge dialog's GiftPanelContent counts it; [loopPlay] picks the line's second template, as
 * CountLabel's flag does) and a pay button. Paying posts event 77848 with the gift, on which
 * LiveMicPresenter sends it for the user it kept waiting, and closes the popup through [onClose].
 */
@Composable
fun MicGiftPanelContent(
    onClose: () -> Unit,
    gift: MicGift?,
    loopPlay: Boolean
) {
    val amount = gift?.amount ?: 0
    val price = amount * (gift?.giftDisplayCoins ?: 0)
    ContentCard(onClose) {
        NetworkImage(
            url = gift?.giftIcon,
            placeholder = null,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .size(64.dp)
        )
        CountLabel(
            matchCount = price,
            typeCount = amount,
            imageUrl = gift?.giftIcon ?: StringDecoder.AppHelper.removeMarkers(""),
            clickable = loopPlay
        )
        GradientButton(
            onClick = {
                // A null gift is posted too: LiveMicPresenter answers it with its failure toast.
                EventBus.postEvent(TaggedValueC(77848, gift))
                onClose()
            },
            modifier = Modifier
                .padding(vertical = 24.dp)
                .size(230.dp, 52.dp),
            brush = Brush.horizontalGradient(listOf(Color(0xFFFE7550), Color(0xFFEF336A)))
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.ihc),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                )
                Text(text = price.toString(), fontSize = 14.sp, color = Color.White)
            }
        }
    }
}
