/*
 * Draws a centered card that holds a message and a gradient button wired to onDismiss, with an
 * image overlapping the card's top edge. A Box stacks a padded, clipped, gradient-filled Column,
 * then draws the image last, pinned to the top center.
 */
package app.audit.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R
import app.button.GradientButton

class PlaceholderContent(val onDismiss: Function0<Unit>) : @Composable () -> Unit {
  @Composable
  public override fun invoke() {
    val modifier = Modifier
    val onDismiss = onDismiss
    // Shared by the card's corner radius and the gap above the button.
    val spacing = 20.dp
    Box(modifier = modifier.wrapContentSize()) {
      // The 40dp top padding lets the 84dp image overhang the card by 44dp. The inner 60dp padding
      // then starts the text 100dp from the top, which is 16dp below the image.
      Column(
        modifier = modifier
          .padding(top = 40.dp)
          .clip(RoundedCornerShape(spacing))
          .background(
            Brush.verticalGradient(listOf(Color(4294754204L), Color(4294967295L), Color(4294967295L)))
          )
          .padding(top = 60.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          text = stringResource(R.string.itp),
          modifier = modifier.padding(horizontal = 32.dp).width(224.dp),
          color = Color.Black,
          fontSize = 14.sp,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier.height(spacing))
        val brush = Brush.horizontalGradient(listOf(Color(4294610211L), Color(4294595594L)))
        GradientButton(
          onDismiss,
          modifier.padding(horizontal = 28.dp).width(232.dp),
          brush = brush,
          content = AuditComposableHolder.contentLambda
        )
      }
      // The image is drawn after the Column, so it sits over the card. A null contentDescription
      // marks it as decorative.
      Image(
        painter = painterResource(R.mipmap.sjt),
        contentDescription = null,
        modifier = modifier.size(84.dp).align(Alignment.TopCenter)
      )
    }
  }
}
