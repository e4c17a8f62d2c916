package app.audit.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.alnera.video.vibe.R
import app.empty.AppUtils
import app.log.ComposeUtils
import theme.TextPrimary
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
      Text(text, modifier = modifier, color = TextPrimary, fontSize = ViewUtils.packIntToLong(16), style = AppUtils.currentLocalAppState(composer).c3)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
