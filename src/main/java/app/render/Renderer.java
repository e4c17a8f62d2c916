/*
 * Paints, measures and animates a drawable; animate takes a Kotlin Continuation and returns an
 * Object.
 */
package app.render;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Renderer {

    Object paint(PaintContext ctx);

    float getScale();

    Object measure(MeasureContext ctx);

    Object animate(float deltaMs, Continuation<? super Unit> cont);

    boolean isVisible();
}
