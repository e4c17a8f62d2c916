package app.render;

import gFD.ahz;

/**
 * This interface groups painting, measuring, animating, scale and visibility for one element.
 */
public interface Renderer {

    Object paint(PaintContext ctx);

    float getScale();

    Object measure(MeasureContext ctx);

    Object animate(float deltaMs, gSL.is_2<? super ahz> cont);

    boolean isVisible();
}
