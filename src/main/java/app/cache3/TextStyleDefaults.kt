/*
 * Holds one fixed TextStyleSet whose five roles all use 14 sp and the default font family and
 * differ only by font weight. It also exposes that set through a static composition local.
 */
package app.cache3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle as StyleRun

/**
 * 提供文字模組的預設樣式集合
 */
public object TextStyleDefaults {

  /**
   * When a composition reads this local with no provider above it, the lambda returns defaults.
   * The lambda runs only at read time, so declaring it before defaults is fine. Because the local
   * is static, providing a new value recomposes the whole subtree under the provider, not only the
   * readers.
   */
  public val localTextStyleDefaults: ProvidableCompositionLocal<TextStyleSet> = staticCompositionLocalOf { defaults }

  public val defaults: TextStyleSet = TextStyleSet(
    headline = StyleRun(
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = FontFamily.Default,
    ),
    subtitle = StyleRun(
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium,
      fontFamily = FontFamily.Default,
    ),
    body = StyleRun(
      fontSize = 14.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = FontFamily.Default,
    ),
    caption = StyleRun(
      fontSize = 14.sp,
      fontWeight = FontWeight.Light,
      fontFamily = FontFamily.Default,
    ),
    button = StyleRun(
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = FontFamily.Default,
    ),
  )
}
