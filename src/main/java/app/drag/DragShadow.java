/*
 * Builds an Android drag shadow whose size comes from a packed width and height and whose image
 * comes from a drawing callback. onProvideShadowMetrics unpacks the two floats, converts them to
 * pixels with the stored density and puts the touch point at the centre. onDrawShadow binds the
 * system canvas to a canvas scope and swaps the draw scope's density, layout direction, canvas
 * scope and size for the shadow's own. It then runs the callback between begin and end and puts
 * the previous parameters back.
 */
package app.drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import Common.VoidValue;
import Functions.Invokable;

import ui.canvas.CanvasDefaults;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import ui.canvas.CanvasScopeImpl;
import ui.density.DisplayDensity;
import ui.density.ScreenDensity;
import ui.density.WritingDirection;
import ui.draw.DrawScopeImpl;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class DragShadow extends View.DragShadowBuilder {
    public final ScreenDensity scene;
    /**
     * Width sits in the high 32 bits and height in the low 32 bits, each stored as raw float bits.
     */
    public final long packedSize;
    public final Invokable<DrawScope, VoidValue> drawCallback;

    public DragShadow(
            DisplayDensity scene,
            long packedSize,
            Invokable drawCallback
    ) {
        this.scene = scene;
        this.packedSize = packedSize;
        this.drawCallback = drawCallback;
    }

    @Override
    public final void onDrawShadow(final Canvas canvas) {
        final DrawScopeImpl drawScope = new DrawScopeImpl();

        final Canvas currentCanvas = CanvasDefaults.EMPTY;
        final CanvasScopeImpl canvasScope = new CanvasScopeImpl();
        canvasScope.canvas = canvas;

        final DrawScopeImpl.Params params = drawScope.params;

        // The four current parameters are saved before being overwritten so they can be put back
        // after the callback.
        ScreenDensity previousDensity = params.density;
        WritingDirection previousLayoutDirection = params.layoutDirection;
        DrawScope previousCanvasScope = params.canvasScope;
        long previousParamSize = params.size;

        params.density = scene;
        // The shadow is always drawn with a left-to-right layout direction.
        params.layoutDirection = WritingDirection.Ltr;
        params.canvasScope = canvasScope;
        params.size = packedSize;

        // The callback runs only between begin and end on the canvas scope, which holds the system
        // canvas.
        canvasScope.begin();
        drawCallback.invoke(drawScope);
        canvasScope.end();

        // Restore the previous draw parameters
        params.density = previousDensity;
        params.layoutDirection = previousLayoutDirection;
        params.canvasScope = previousCanvasScope;
        params.size = previousParamSize;
    }

    @Override
    public final void onProvideShadowMetrics(
            Point outShadowSize,
            Point outShadowTouchPoint
    ) {
        final ScreenDensity density = scene;
        // The high half is read back as float bits, then passed through toPx and roundToPx on the
        // stored density; the height below follows the same steps with the low half.
        float width = Float.intBitsToFloat((int) (packedSize >> 32));
        int width0 = density.roundToPx(density.toPx(width));
        float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
        int height0 = density.roundToPx(density.toPx(height));

        outShadowSize.set(width0, height0);
        // Integer division floors the centre, so a shadow 101 pixels wide gets a touch x of 50.
        outShadowTouchPoint.set(width0 / 2, height0 / 2);
    }
}
