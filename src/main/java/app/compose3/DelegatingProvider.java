/*
 * A shape whose outline is always a generic outline wrapping the stored factory; the size key,
 * layout direction and density passed in are ignored.
 */
package app.compose3;

import ui.density.Density;
import ui.density.LayoutDirection;
import ui.graphics.Canvas2;
import ui.graphics.Canvas2Impl;
import ui.graphics.Outline;
import ui.graphics.Shape;

public final class DelegatingProvider implements Shape {
    public final Canvas2 factory;

    public DelegatingProvider(Canvas2Impl factory) {
        this.factory = factory;
    }

    @Override
    public final Outline create(long key, LayoutDirection layoutDirection, Density density) {
        return new Outline.Generic(this.factory);
    }
}
