/*
 * Builds a fixed-width dialog card in Jetpack Compose. A 184dp header image sits at the top, and a
 * gradient panel overlaps its lower edge. The panel holds a title, a white card with a row of
 * three images, and a gradient button. DialogScreen stacks the image and DialogContent in a Box,
 * and DialogContent passes its only input, onClick, straight to the button. Nothing holds state,
 * and every size and colour is fixed.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.GradientButton
import com.alnera.video.vibe.R
import image.ResourceImage
import theme.appTypography
import theme.fontSize

/**
 * Puts the three images side by side, centred vertically, with the middle one smaller. Its size is
 * 72+10+44+10+72 = 208dp wide and 72dp tall. A null contentDescription marks each image as
 * decorative for accessibility.
 */
@Composable
fun ImageRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.mipmap.sq1),
            contentDescription = null,
            modifier = Modifier
                .size(size = 72.dp)
        )
        Image(
            painter = painterResource(id = R.mipmap.sv5),
            contentDescription = null,
            modifier = Modifier
                .size(size = 44.dp)
        )
        Image(
            painter = painterResource(id = R.mipmap.sqs),
            contentDescription = null,
            modifier = Modifier
                .size(size = 72.dp)
        )
    }
}

@Composable
fun DialogScreen(onClick: () -> Unit) {
    // Box draws its children in order, so the Column is painted over the header image. The 300dp
    // width fixes the width of the whole dialog.
    Box(
        modifier = Modifier
            .width(300.dp)
    ) {
        ResourceImage(
            R.mipmap.sb3,
            contentDescription = null,
            modifier = Modifier
                .height(184.dp)
                .fillMaxWidth()
        )
        // A top padding of 178dp against the 184dp image height makes the panel cover the bottom
        // 6dp of the image.
        Column(
            modifier = Modifier
                .padding(top = 178.dp)
                .fillMaxWidth()
        ) {
            DialogContent(onClick)
        }
    }
}

@Composable
fun DialogContent(onClick: () -> Unit) {
    // The Box has no size of its own, so it wraps the Column, which fills the 300dp width. Brush
    // resolves the infinite end offset to the drawn size, so only the y coordinate varies.
    Box(
        modifier = Modifier
            .background(
                // Top-to-bottom gradient
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFB1CCFF),
                        Color(0xFFFFFFFD)
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite.copy(x = 0f)
                ),
                shape = RoundedCornerShape(24.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .padding(top = 23.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 8dp side padding keeps wrapped, centred title lines off the panel edges.
            Text(
                text = stringResource(id = R.string.imx),
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                color = colorResource(id = R.color.cag),
                fontSize = 16.dp.fontSize,
                textAlign = TextAlign.Center,
                lineHeight = 22.dp.fontSize,
                style = appTypography().title
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The first padding insets the white background 20dp from the panel, and the second
            // pads inside it. That gives a 300-40 = 260dp card with 260-32 = 228dp of content
            // width, which is room for the 208dp ImageRow.
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(15.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                // The BoxScope align modifier reaches the Row through ImageRow's modifier
                // parameter, which centres the row in the card.
                ImageRow(modifier = Modifier.align(Alignment.Center))
            }
            Spacer(modifier = Modifier.height(16.dp))
            // At 252dp wide, the button leaves 24dp on each side of the 300dp panel. Setting the
            // end offset's y to 0 makes the colours change only horizontally.
            GradientButton(
                onClick = onClick,
                modifier = Modifier
                    .size(width = 252.dp, height = 52.dp),
                // Left-to-right gradient
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF26B2FE),
                        Color(0xFFC47BFF)
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite.copy(y = 0f)
                )
            ) {
                Text(
                    text = stringResource(id = R.string.imy),
                    color = Color(4280150320),
                    fontSize = 16.dp.fontSize,
                    fontWeight = FontWeight.W700
                )
            }
            // This space keeps the button off the panel's rounded bottom edge, which the button
            // would otherwise sit flush against.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
