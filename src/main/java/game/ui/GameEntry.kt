/*
 * Draws a tappable pill that shows a game's display text on one line, followed by a small icon,
 * over a translucent accent background with 12dp rounded corners. A tap fetches LiveRoomController
 * from Services and calls openGameCoreroom with the context and gameId.
 */
package game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.live3.LiveRoomController
import app.locator.Services
import app.text.StringDecoder as EnDecoder
import app.theme.AccentColor
import app.ui.color.AppColors.withAlpha
import app.modifier.appClickable as clickableWithoutRipple
import com.alnera.video.vibe.R

@Composable
fun GameEntry(
    modifier: Modifier = Modifier,
    gameDisplay: String,
    gameId: String
) {
    // Read during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // The modifiers apply in order: background, then click handling, then padding. As a result,
    // both the rounded background and the tap area include the padding.
    Row(
        modifier = modifier
            .background(
                color = withAlpha(AccentColor, 0.3f),
                shape = RoundedCornerShape(12.dp)
            )
            .clickableWithoutRipple { Services.get(LiveRoomController::class.java).openGameCoreroom(context, gameId) }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width left over after the spacer and icon, so long text is
        // cut with an ellipsis rather than pushing the icon out.
        Text(
            text = gameDisplay,
            color = Color(0xFFFFE4A4),
            fontSize = 13.sp,
            modifier = Modifier.weight(1f, fill = true),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(6.dp))
        Image(
            painter = painterResource(id = R.mipmap.i3f),
            contentDescription = EnDecoder.decode(""),
            modifier = Modifier.size(10.dp, 9.dp)
        )
    }
}
