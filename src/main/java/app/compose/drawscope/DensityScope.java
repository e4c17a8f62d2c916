package app.compose.drawscope;

public abstract interface DensityScope {

  /**
   * Density used for scaling within the drawing environment
   */
  public abstract androidx.compose.ui.unit.Density getDensity ();

  /**
   * Layout direction of the drawing environment
   */
  public abstract androidx.compose.ui.unit.LayoutDirection getLayoutDirection ();

  /**
   * Packed viewport size; UnitDensity returns a packed "unspecified" value.
   */
  public abstract long getViewportSize ();
}
