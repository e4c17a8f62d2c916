/*
 * Draws a fixed 288 by 399 dp gift panel with a full-size background image behind a centered
 * column. The column holds a gradient title with a white outline, a description, two layered
 * images and a button. Only the button box reacts to taps, forwarding them to onClick through
 * singleClickable.
 */
package app.relationship

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R
import gesture.singleClickable
import theme.appTypography
import widget.StrokeText

@Composable
fun GiftPanel(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fixed size is chained after the caller's modifier, so it takes precedence over any size
    // the caller sets.
    Box(
        modifier = modifier.size(288.dp, 399.dp),
    ) {
        // Drawn first, so it sits behind all the column content.
        Image(
            painter = painterResource(R.mipmap.i7z),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(21.dp))
            StrokeText(
                text = stringResource(R.string.frc),
                strokeColor = Color.White,
                stroke = Stroke(width = with(LocalDensity.current) { 4.dp.toPx() }),
                style = appTypography().title.copy(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFFD93256),
                            Color(0xFFFF97AD),
                        )
                    )
                ),
                strokeStyle = appTypography().title,
                fontSize = 18.sp,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Padding comes before fillMaxWidth, so within the 288 dp column the text gets 288 - 2
            // × 23 = 242 dp of width.
            Text(
                text = stringResource(R.string.fr1),
                modifier = Modifier
                    .padding(horizontal = 23.dp)
                    .fillMaxWidth(),
                color = Color(0xFFDC4364),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // Children of a Box stack in declaration order, so the smaller top-centered image is
            // drawn over the larger one, which is pushed 40 dp down.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                Image(
                    painterResource(R.mipmap.iot),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .size(288.dp, 181.dp)
                )
                Image(
                    painterResource(R.mipmap.ios),
                    contentDescription = null,
                    modifier = Modifier
                        .size(111.dp, 92.dp)
                )
            }
            Spacer(Modifier.height(15.dp))
            // The 225 by 52 dp box is the only tappable area; its image fills the box and the bold
            // label is centered on top.
            Box(
                modifier = Modifier
                    .size(225.dp, 52.dp)
                    .singleClickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painterResource(R.mipmap.sap),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                Text(
                    text = stringResource(R.string.fr4),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
