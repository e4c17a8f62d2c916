package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.text.AppHelper
import com.alnera.video.vibe.R

/**
 * Compose form of the crush bonus offer, the one CrushBonusDialog shows unless the cloud config
 * picks CrushBonusDialogContentView. It shows the same texts and prices as that view: the message
 * with its highlighted middle part, the struck-through original price, the rebate price in a
 * pink-to-purple gradient and the bonus minutes. It has no confirm action; the close mark calls
 * onDismiss.
 */
@Composable
fun CrushBonusDialogContent(params: CrushBonusDialog.Params, onDismiss: () -> Unit) {
    val highlight = Color(android.graphics.Color.parseColor(AppHelper.removeMarkers("#FF(FFD)349")))
    val gradient = Brush.horizontalGradient(
        listOf(
            Color(android.graphics.Color.parseColor(AppHelper.removeMarkers("#FF(FF6)4DA"))),
            Color(android.graphics.Color.parseColor(AppHelper.removeMarkers("#FF(872)BFF")))
        )
    )
    val perMinute = AppHelper.removeMarkers("/mi(n")
    val first = stringResource(R.string.izv)
    val middle = stringResource(R.string.izy)
    val last = stringResource(R.string.izq)
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF1E1B2E))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(modifier = Modifier.align(Alignment.End).clickable { onDismiss() }) {
            Text(text = "\u00D7", color = Color.White, fontSize = 20.sp)
        }
        Text(
            text = buildAnnotatedString {
                append(first)
                // The padded middle part takes the highlight color, spaces included, as in the
                // View form.
                withStyle(SpanStyle(color = highlight)) { append(" $middle ") }
                append(last)
            },
            color = Color.White,
            fontSize = 15.sp,
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = "${params.oriPrice}$perMinute",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 14.sp,
                textDecoration = TextDecoration.LineThrough,
            )
            Text(
                text = "${params.rebatePrice}$perMinute",
                style = TextStyle(brush = gradient, fontSize = 22.sp),
            )
        }
        Text(
            text = stringResource(R.string.izz, params.rebateMinute.toString()),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
