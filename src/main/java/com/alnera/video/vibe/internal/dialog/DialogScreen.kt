/*
 * Draws a dialog card in Compose: a full-width background image with a padded column laid over it.
 * The column shows two circular remote images side by side with a small overlay image between
 * them, a heading from resources, a formatted line whose marker is replaced by an inline image,
 * and a full-width badge that calls onDismiss when clicked. All data arrives through the
 * parameters. The only state kept between recompositions is the remembered annotated text.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alnera.video.vibe.R

import image.Image
import app.text.StringDecoder
import badge.BadgeBox

@Composable
fun DialogContent(
    modifier: Modifier = Modifier,
    title: String = StringDecoder.decode(""),
    message: String = StringDecoder.decode(""),
    icon: Int = 3,
    count: Int = 1800,
    onDismiss: () -> Unit = {},
) {
    // TopCenter alignment draws the background first and places the column over it, starting from
    // the same top edge.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // FillBounds stretches the background to the full width without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.sj5),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        // The fixed insets keep the content away from the background's edges. The 60.dp top inset
        // sets where the image pair starts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 50.dp, top = 60.dp, end = 50.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The width is 67 + 67 + 10. SpaceBetween pushes the two 67.dp images to the edges, so
            // a 10.dp gap stays in the middle.
            Box(
                modifier = Modifier
                    .width(144.dp)
                    .height(67.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title string is used as the image URL, not as text. R.mipmap.sl7 shows
                    // while the image loads, and no error image is set.
                    Image(
                        url = title,
                        placeHolder = R.mipmap.sl7,
                        errorPlaceHolder = null,
                        modifier = Modifier
                            .size(67.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    // The message string is likewise the URL of the right-hand image.
                    Image(
                        url = message,
                        placeHolder = R.mipmap.sl7,
                        errorPlaceHolder = null,
                        modifier = Modifier
                            .size(67.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
                // This image is declared after the Row, so it draws on top of it, centered. At
                // 44.dp wide it covers the 10.dp gap and overlaps each avatar by 17.dp.
                Image(
                    painter = painterResource(id = R.mipmap.sj8),
                    contentDescription = StringDecoder.decode(""),
                    modifier = Modifier.size(width = 44.dp, height = 34.dp)
                )
            }
            Spacer(modifier = Modifier.height(22.dp))
            Text(
                text = stringResource(id = R.string.f_k),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White,
                    fontSize = 14.sp
                ),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The same id keys the inline content map below. If the two differ, the placeholder
            // renders empty.
            val inlineId = StringDecoder.decode("dia(mon)d")
            // With the defaults icon = 3 and count = 1800, the format arguments are 3, 5400 and 3.
            val content = stringResource(
                id = R.string.f_5, icon, count * icon, icon
            )
            Text(
                text = remember(content) {
                    buildAnnotatedString {
                        // The marker in the resource text is swapped for the inline content
                        val marker = StringDecoder.decode("[ic(on]")
                        val start = content.indexOf(marker)
                        // Only the first occurrence of the marker is replaced. If the marker is
                        // missing, the text is shown as is and the inline map goes unused.
                        if (start >= 0) {
                            append(content.substring(0, start))
                            appendInlineContent(inlineId)
                            append(content.substring(start + marker.length))
                        } else append(content)
                    }
                },
                inlineContent = mapOf(
                    Pair(
                        inlineId,
                        InlineTextContent(
                            Placeholder(
                                width = 18.sp,
                                height = 14.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            // The animated image fills the 18 by 14 sp slot, with an interval of
                            // 5_000 milliseconds.
                            FlashImageBox(
                                modifier = Modifier.fillMaxSize(),
                                localPlayResources = R.mipmap.sko,
                                intervalMillis = 5_000L
                            )
                        }
                    )
                ),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White,
                    fontSize = 14.sp
                ),
            )
            Spacer(modifier = Modifier.height(34.dp))
            // onDismiss is the only action here. Its default does nothing, so a caller must supply
            // it for the badge to close anything.
            BadgeBox(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
            ) {
                // The badge's inner content comes entirely from this call.
                DialogLambdas.MessageComposable(currentComposer, 0)
            }
        }
    }
}
