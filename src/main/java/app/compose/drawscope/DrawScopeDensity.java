/*
 * Density whose density and font scale are read on every call from densityProvider, so replacing
 * the provider changes all later conversions. It also holds the current draw scope, draw block and
 * layer provider for other code. createDrawBlock wraps a lambda in a new DrawBlock and records it
 * as the current block. The float conversions shown multiply or divide by getDensity; with the
 * default UnitDensity that is 1, so they return their input.
 */
package app.compose.drawscope;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Density that reads its values from [densityProvider] and keeps the current draw block.
 */
public final class DrawScopeDensity implements androidx.compose.ui.unit.Density {
  /**
   * Starts with density 1 until a real provider is assigned.
   */
  public DensityScope densityProvider = UnitDensity.INSTANCE;
  public ContentDrawScope drawScope;
  public DrawBlock drawBlock;
  public Function0<? extends GraphicsLayerScope> drawBlockProvider;

  /**
   * Each call replaces the stored block; earlier DrawBlock instances are not updated.
   */
  public final DrawBlock createDrawBlock (Function1<? super ContentDrawScope, Unit> drawBlock) {
    DrawBlock db = new DrawBlock();
    db.drawBlock = drawBlock;
    this.drawBlock = db;
    return db;
  }

  @Override
  public final float getDensity () {
    return this.densityProvider.getDensity().getDensity();
  }

  @Override
  public final float getFontScale () {
    return this.densityProvider.getDensity().getFontScale();
  }

  @Override
  public final float cm7 (long value) {
    return CR6.ox.c3(value, this);
  }

  @Override
  public final float aUw (long value) {
    return EvA.iZ.c1(this, value);
  }

  @Override
  public final long aJX (long value) {
    return CR6.ox.c1(value, this);
  }

  @Override
  public final long er8 (long value) {
    return CR6.ox.is(value, this);
  }

  @Override
  public final long aGb (float value) {
    return EvA.iZ.is(this, value);
  }

  @Override
  public final long bmA (float value) {
    // Divides by density first, then passes the result to aGb; with density 2, bmA(8f) gives
    // aGb(4f).
    return aGb(dAj(value));
  }

  @Override
  public final float dUc (float value) {
    // Example: density 2.5 and value 4 give 10.
    return getDensity() * value;
  }

  @Override
  public final float dAj (float value) {
    // Inverse of dUc: density 2.5 and value 10 give 4; a density of 0 yields infinity or NaN.
    return value / getDensity();
  }

  @Override
  public final float dxG (int value) {
    // Integer input is widened to float before dividing, so 3 at density 2 gives 1.5, not 1.
    return value / getDensity();
  }

  @Override
  public final int b5C (float value) {
    return CR6.ox.iZ(value, this);
  }
}
