package app.obvoro

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.GradientButton
import com.alnera.video.vibe.R

/**
 * The card of [MicGiftDialogFragment] (drawn by [ComposeContentLambda]): the pay-to-take-the-mic
 * notice's [title] and [content] on the party room's [ContentCard], with a confirm button. The
 * card's close mark and the button both call [onDismiss].
 */
@Composable
fun GiftDialog(
    onDismiss: () -> Unit,
    title: String,
    content: String
) {
    ContentCard(onDismiss) {
        Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color.Black,
            textAlign = TextAlign.Center
        )
        Text(
            text = content,
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 14.sp,
            color = Color(0xFF666666),
            textAlign = TextAlign.Center
        )
        GradientButton(
            onClick = onDismiss,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .size(230.dp, 52.dp),
            brush = Brush.horizontalGradient(listOf(Color(0xFFFE7550), Color(0xFFEF336A)))
        ) {
            Text(
                text = stringResource(R.string.iev),
                fontSize = 16.sp,
                color = Color.White
            )
        }
    }
}
