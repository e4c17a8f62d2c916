package app.audit.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.alnera.video.vibe.R
import app.log.ComposeUtils
import androidx.compose.ui.graphics.Color.Companion.Black as TextPrimary
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.debug.ViewUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

internal object ContentHolder {

  /**
   * One shared composable lambda; the fixed key lets the composer match it across recompositions.
   */
  val CONTENT: ComposableLambda = composableLambdaInstance(-1613655383, false) { composer: Composer, changed0: Int ->
    if (changed0 and 0x3 != 2 || !composer.skipping) {
      val modifier = Modifier.padding(16.dp)
      val text = ComposeUtils.getStringRes(R.string.v6h, composer)
      // Drawn through a composable lambda invoked with this composer; the theme's third style
      // (body, by the shrinker's iZ, c1, c3 order) at 16sp, black as the folder's other body text.
      val content: @Composable () -> Unit = {
        Text(text, modifier = modifier, color = TextPrimary, fontSize = 16.sp, style = AppTheme.typography.body)
      }
      (content as (Composer, Int) -> Unit).invoke(composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
