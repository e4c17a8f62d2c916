/*
 * Loads a TextView's compound drawables from resource ids. loadDrawableAttrs resolves six platform
 * attributes, falls back to app attributes for any that are unset, and passes the results to
 * setDrawablesRes and setRelativeDrawablesRes. Both setters use EmbeddedDrawableLoader with the
 * stored context and place drawables at their intrinsic sizes.
 */
package app.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnera.lib.images.EmbeddedDrawableLoader;
import com.alnera.lib.images.LayoutInflaterHooks;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class CompoundDrawableHelper {

    public final TextView textView;
    public final Context context;

    public CompoundDrawableHelper(final Context context, final TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    /**
     * Sets start, top, end and bottom drawables by resource id. Each id of 0 becomes null, which
     * leaves that side with no drawable.
     */
    public void setRelativeDrawablesRes(int startRes, int topRes, int endRes, int bottomRes) {
        Drawable start = null;
        Drawable top = null;
        Drawable end = null;
        Drawable bottom = null;

        final Context localContext = context;
        // Each side is loaded on its own. For example, (A, 0, 0, B) loads two drawables and clears
        // top and end.
        if (startRes != 0) {
            start = EmbeddedDrawableLoader.getInstance().loadDrawable(startRes, localContext, 0);
        }
        if (topRes != 0) {
            top = EmbeddedDrawableLoader.getInstance().loadDrawable(topRes, localContext, 0);
        }
        if (endRes != 0) {
            end = EmbeddedDrawableLoader.getInstance().loadDrawable(endRes, localContext, 0);
        }
        if (bottomRes != 0) {
            bottom = EmbeddedDrawableLoader.getInstance().loadDrawable(bottomRes, localContext, 0);
        }
        // With intrinsic bounds, each drawable keeps its natural size, so none needs setBounds
        // before use.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top,end, bottom);
    }

    /**
     * Works like setRelativeDrawablesRes, but for fixed left and right sides that do not flip with
     * layout direction.
     */
    public void setDrawablesRes(int leftRes, int topRes, int rightRes, int bottomRes) {
        Drawable left = null;
        Drawable top = null;
        Drawable right = null;
        Drawable bottom = null;

        final Context localContext = context;
        if (leftRes != 0) {
            left = EmbeddedDrawableLoader.getInstance().loadDrawable(leftRes, localContext, 0);
        }
        if (topRes != 0) {
            top = EmbeddedDrawableLoader.getInstance().loadDrawable(topRes, localContext, 0);
        }
        if (rightRes != 0) {
            right = EmbeddedDrawableLoader.getInstance().loadDrawable(rightRes, localContext, 0);
        }
        if (bottomRes != 0) {
            bottom = EmbeddedDrawableLoader.getInstance().loadDrawable(bottomRes, localContext, 0);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top,right, bottom);
    }

    /**
     * Resolves each side's resource id against the attribute set and default style. A result of 0
     * counts as not set.
     */
    public void loadDrawableAttrs(final AttributeSet attributeSet, final int defaultStyle) {
        final int drawableLeftRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leL*eft"), attributeSet, android.R.attr.drawableLeft, defaultStyle);
        final int drawableTopRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leT*op"), attributeSet, android.R.attr.drawableTop, defaultStyle);
        final int drawableRightRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leR*igh+t"), attributeSet, android.R.attr.drawableRight, defaultStyle);
        final int drawableBottomRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leB*ott+om"), attributeSet, android.R.attr.drawableBottom, defaultStyle);
        final int drawableStartRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leS*tar+t"), attributeSet, android.R.attr.drawableStart, defaultStyle);
        final int drawableEndRes = LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leE*nd"), attributeSet, android.R.attr.drawableEnd, defaultStyle);

        // Each app attribute is looked up only when the matching platform attribute resolved to 0,
        // so a platform value always wins. For example, if drawableTopRes is 7,
        // drawableTopCompatRes is 7 and no second lookup happens.
        final int drawableLeftCompatRes = drawableLeftRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leL*eft+Com,pat"), attributeSet, R.attr.wu, defaultStyle) : drawableLeftRes;
        final int drawableTopCompatRes = drawableTopRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leT*opC+omp,at"), attributeSet, R.attr.m1, defaultStyle) : drawableTopRes;
        final int drawableRightCompatRes = drawableRightRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leR*igh+tCo,mpa-t"), attributeSet, R.attr.m2, defaultStyle) : drawableRightRes;
        final int drawableBottomCompatRes = drawableBottomRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leB*ott+omC,omp-at"), attributeSet, R.attr.wy, defaultStyle) : drawableBottomRes;
        final int drawableStartCompatRes = drawableStartRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leS*tar+tCo,mpa-t"), attributeSet, R.attr.m9, defaultStyle) : drawableStartRes;
        final int drawableEndCompatRes = drawableEndRes == 0 ? LayoutInflaterHooks.resolveAttrResourceId(context, AppHelper.removeMarkers("dra(wab)leE*ndC+omp,at"), attributeSet, R.attr.wz, defaultStyle) : drawableEndRes;

        // The absolute setter runs only when a left, top, right or bottom id is present. With all
        // four at zero, drawables already on the view are kept.
        if (drawableLeftCompatRes != 0 || drawableTopCompatRes != 0 || drawableRightCompatRes != 0 || drawableBottomCompatRes != 0) {
            setDrawablesRes(drawableLeftCompatRes, drawableTopCompatRes, drawableRightCompatRes, drawableBottomCompatRes);
        }

        // The relative call comes second and overwrites what the absolute call set, so top and
        // bottom are passed again to keep them. For example, left=L with end=E ends with only end
        // and the vertical sides, because left is dropped.
        if (drawableStartCompatRes != 0 || drawableEndCompatRes != 0) {
            setRelativeDrawablesRes(drawableStartCompatRes, drawableTopCompatRes, drawableEndCompatRes, drawableBottomCompatRes);
        }
    }

}
