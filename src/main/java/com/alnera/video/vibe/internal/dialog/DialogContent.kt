/*
 * Draws a fixed-size dialog card: a background image, a gradient heading, a framed badge showing
 * the title, the message with its colour-tagged runs turned into coloured spans, a bottom button
 * and a top-end corner icon. The two callers' lambdas are bound only to the clicks, with
 * onSecondaryClick on the bottom button and onPrimaryClick on the corner icon. The only state kept
 * is the parsed message, which is cached with remember and keyed on the message text. Parsing
 * therefore reruns only when that text changes.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modifier.appClickable
import app.text.removeMarkers as decode
import com.alnera.video.vibe.R

@Composable
fun DialogContent(
    message: String?,
    title: String?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // The outer Box is fixed at 288 by 366 dp and stacks its children in order. The background
    // image is drawn first and the corner icon last, so the icon sits on top of everything.
    Box(
        modifier = Modifier
            .width(288.dp)
            .height(366.dp),
        contentAlignment = Alignment.Center
    ) {
        // 背景图
        Image(
            painter = painterResource(R.mipmap.s79),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(366.dp),
            contentScale = ContentScale.FillBounds,
        )
        // The 16 dp horizontal padding leaves 256 dp of content width inside the 288 dp card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // The gradient comes from the brush in TextStyle. No color argument is given, so
            // nothing overrides the brush fill.
            Text(
                text = stringResource(R.string.fm9),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFEAB77A),
                            Color(0xFFFFF3D0)
                        )
                    )
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The clip, border and background all use the same 10 dp rounded shape, so the dark
            // fill and the gradient outline share one outline.
            Box(
                modifier = Modifier
                    .size(120.dp, 106.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFFF6DCB2),
                                Color(0xFFEAB77A)
                            )
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .background(Color(0xFF2B1603), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.mipmap.sjd),
                        contentDescription = null,
                        modifier = Modifier
                            .width(88.dp)
                            .height(61.dp),
                    )

                    // A null title falls back to the decode result instead of leaving the badge
                    // without text.
                    Text(
                        text = title ?: decode(""),
                        modifier = Modifier
                            .padding(top = 7.dp),
                        color = Color(0xFFFFE282),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            val source = message ?: decode("")
            // Keying remember on source means a recomposition with the same message reuses the
            // built AnnotatedString.
            val segments =
                remember(source) {
                    val builder = AnnotatedString.Builder()

                    // The regex is built inside remember, so it is compiled once per distinct
                    // message. Only its first two capture groups are read below, as the colour
                    // text and the tagged content.
                    val richTagRegex = Regex(decode("<fo(nt )col*or=+\"(#,[A--Fa-.f0-/9]{06})1\">(2[\\s3\\S]4*?)5</f6ont7>"))
                    // lastIndex marks the end of the source text already copied into the builder.
                    var lastIndex = 0
                    for (matchResult in richTagRegex.findAll(source)) {
                        val (colorStr, content) = matchResult.destructured

                        // parseColor throws on a colour string it cannot read. Falling back to
                        // white keeps one bad tag from breaking the whole message.
                        val parsedColor = try {
                            Color(android.graphics.Color.parseColor(colorStr))
                        } catch (e: Exception) {
                            Color.White
                        }

                        // This copies the untagged text between the previous match and this one.
                        // For example, if the last match ended at index 9 and this one starts at
                        // 15, characters 10 to 14 are appended unstyled.
                        if (matchResult.range.first > lastIndex) {
                            builder.append(source.substring(lastIndex, matchResult.range.first))
                        }

                        // 创建样式并应用
                        val spanStyle = SpanStyle(
                            color = parsedColor
                        )
                        // The index returned by pushStyle is handed to pop in the finally block.
                        // This keeps the style stack balanced even if append throws, so later text
                        // is not left coloured.
                        val index = builder.pushStyle(spanStyle)
                        try {
                            builder.append(content)
                        } finally {
                            builder.pop(index)
                        }

                        // range.last is inclusive, so adding 1 points just past the closing tag.
                        lastIndex = matchResult.range.last + 1
                    }
                    // This appends the text after the last match. With no matches at all,
                    // lastIndex is still 0 and the whole message is appended as plain text.
                    if (lastIndex < source.length) {
                        builder.append(source.substring(lastIndex))
                    }

                    builder.toAnnotatedString()
                }

            // The 15 sp line height keeps multi-line centred messages tight against the 13 sp
            // font.
            Text(
                text = segments,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // appClickable is on the whole 148 by 48 dp Box, so taps anywhere on the button image
            // or label reach onSecondaryClick.
            Box(
                modifier = Modifier
                    .width(148.dp)
                    .height(48.dp)
                    .appClickable(onClick = onSecondaryClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.stq),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                )
                Text(
                    text = stringResource(R.string.fm0),
                    color = Color(0xFF6A1A0C),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The icon is declared after the Column, so it draws above the content and takes taps at
        // the top-end corner. It is 24 dp, inset 12 dp from the top and end.
        Image(
            painter = painterResource(R.mipmap.sty),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 12.dp)
                .size(24.dp)
                .appClickable(onClick = onPrimaryClick),
        )
    }
}
