package app.cache3

import androidx.compose.runtime.eZK
import app.debug.ViewUtils
import font.FontDefaults
import font.FontWeight
import textstyle.StyleRun

/**
 * 提供文字模組的預設樣式集合
 */
public object TextStyleDefaults {

  /**
   * The lambda reads defaults only when invoked; an eager read here would run before the
   * initializer of defaults below.
   */
  public val localTextStyleDefaults: eZK<TextStyleSet> = eZK { defaults }

  /**
   * All five roles share size 14 and the same font family, so they differ only by font weight.
   */
  public val defaults: TextStyleSet = TextStyleSet(
    headline = StyleRun(
      fontSize = ViewUtils.packIntToLong(14),
      fontWeight = FontWeight.Bold,
      fontFamily = FontDefaults.fontFamily,
    ),
    subtitle = StyleRun(
      fontSize = ViewUtils.packIntToLong(14),
      fontWeight = FontWeight.Medium,
      fontFamily = FontDefaults.fontFamily,
    ),
    body = StyleRun(
      fontSize = ViewUtils.packIntToLong(14),
      fontWeight = FontWeight.Normal,
      fontFamily = FontDefaults.fontFamily,
    ),
    caption = StyleRun(
      fontSize = ViewUtils.packIntToLong(14),
      fontWeight = FontWeight.Light,
      fontFamily = FontDefaults.fontFamily,
    ),
    button = StyleRun(
      fontSize = ViewUtils.packIntToLong(14),
      fontWeight = FontWeight.SemiBold,
      fontFamily = FontDefaults.fontFamily,
    ),
  )
}
