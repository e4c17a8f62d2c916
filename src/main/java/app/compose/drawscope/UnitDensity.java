/*
 * Fixed DensityScope with density and font scale of 1, left-to-right layout and a constant
 * viewport size; DrawScopeDensity uses the shared INSTANCE as its default provider, so its
 * conversions leave values unchanged until another provider is set.
 */
package app.compose.drawscope;

public final class UnitDensity implements DensityScope {
  /**
   * Stateless shared instance; the other constants are created once.
   */
  public static final UnitDensity INSTANCE = new UnitDensity();

  public static final androidx.compose.ui.unit.LayoutDirection defaultLayoutDirection = androidx.compose.ui.unit.LayoutDirection.Ltr;

  public static final androidx.compose.ui.unit.Density defaultDensity = androidx.compose.ui.unit.DensityKt.Density(1f, 1f);

  @Override
  public final androidx.compose.ui.unit.Density getDensity () {
    return defaultDensity;
  }

  @Override
  public final androidx.compose.ui.unit.LayoutDirection getLayoutDirection () {
    return defaultLayoutDirection;
  }

  @Override
  public final long getViewportSize () {
    // packed "unspecified" size
    return 9205357640488583168L;
  }
}
