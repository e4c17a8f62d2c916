/*
 * Abstract Compose painter base that holds one final Rect for padding, which subclasses can fill
 * and read.
 */
package app.glide.support;

import android.graphics.Rect;

import androidx.compose.ui.graphics.painter.Painter;

public abstract class PaddingPainter extends Painter {

    public final Rect paddingRect = new Rect();
}
