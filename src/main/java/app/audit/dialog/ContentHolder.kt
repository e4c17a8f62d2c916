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

internal object ContentHolder {

  /**
   * One shared composable lambda; the fixed key lets the composer match it across recompositions.
   */
  val CONTENT: ComposableLambda = composableLambdaInstance(-1613655383, false) { composer: Composer, changed0: Int ->
    if (changed0 and 0x3 != 2 || !composer.skipping) {
      val modifier = Modifier.padding(16.dp)
      val text = ComposeUtils.getStringRes(R.string.v6h, composer)
      cZU.zX_2.c1(
        text,
        modifier,
        TextPrimary,
        ViewUtils.packIntToLong(16),
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        AppUtils.currentLocalAppState(composer).c3,
        composer,
        3504,
        0,
        65520,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
