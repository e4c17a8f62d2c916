/*
 * Groups the five text roles in one data class, which supplies equality and copy. toString is
 * overridden to join each style with a label passed through AppHelper.removeMarkers.
 */
package app.cache3

import app.text.AppHelper
import androidx.compose.ui.text.TextStyle as StyleRun

/**
 * 文字模組預設樣式集合
 */
public data class TextStyleSet(
  val headline: StyleRun,
  val subtitle: StyleRun,
  val body: StyleRun,
  val caption: StyleRun,
  val button: StyleRun,
) {
  override fun toString(): String =
    AppHelper.removeMarkers("Dat(ing)Typ*o(n+orm,al=") + headline + AppHelper.removeMarkers(", s(emi)Bol*d=") + subtitle +
      AppHelper.removeMarkers(", b(old)=") + body + AppHelper.removeMarkers(", e(xtr)aBo*ld=") + caption +
      AppHelper.removeMarkers(", b(lac)kIt*ali+c=") + button + ")"
}
