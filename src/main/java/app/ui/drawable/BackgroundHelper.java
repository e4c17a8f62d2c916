/*
 * Applies background and foreground drawables to a single View, loading them through
 * EmbeddedDrawableLoader. loadBackgroundAttrs resolves both resource ids from XML attributes and a
 * default style, then hands them to the same load-and-set path. Every set keeps the view's own
 * padding as it was before the drawable went on.
 */
package app.ui.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alnera.lib.images.EmbeddedDrawableLoader;
import com.alnera.lib.images.LayoutInflaterHooks;

import app.text.AppHelper;

public final class BackgroundHelper {
    public final View view;

    public BackgroundHelper(final View view) {
        this.view = view;
    }

    public void setBackgroundRes(int res) {
        final Drawable drawable = EmbeddedDrawableLoader.getInstance().loadDrawable(res, view.getContext(), 0);
        // Padding is captured before setBackground because a background drawable that carries
        // padding makes the platform replace the view's padding with it.
        final Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        view.setBackground(drawable);
        applyPadding(padding);
    }

    public void applyPadding(Rect padding) {
        // Only a snapshot with at least one nonzero side is put back. With padding (0,0,0,0)
        // nothing is restored, so any padding the new drawable brought stays on the view.
        if (padding.left != 0 || padding.top != 0 || padding.right != 0 || padding.bottom != 0) {
            final View view = this.view;
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public void loadBackgroundAttrs(final AttributeSet attributeSet, final int defaultStyle) {
        final int background = LayoutInflaterHooks.resolveAttrResourceId(view.getContext(), AppHelper.removeMarkers("bac(kgr)oun*d"), attributeSet, android.R.attr.background, defaultStyle);
        // A resolved id of 0 means the attribute is absent, so the background is left untouched.
        if (background != 0) {
            setBackgroundRes(background);
        }
        // The foreground goes through the same steps as the background, with padding saved before
        // the set and restored after it.
        final int foreground = LayoutInflaterHooks.resolveAttrResourceId(view.getContext(), AppHelper.removeMarkers("for(egr)oun*d"), attributeSet, android.R.attr.foreground, defaultStyle);
        if (foreground != 0) {
            final Drawable drawable = EmbeddedDrawableLoader.getInstance().loadDrawable(foreground, view.getContext(), 0);
            final Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            view.setForeground(drawable);
            applyPadding(padding);
        }
    }
}
