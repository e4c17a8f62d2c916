package app.live.dialog;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.audio2.ResourceUtils;
import app.text.AppHelper;

/**
 * Image getter that resolves local icon sources to drawables scaled by a fixed factor.
 */
public final class ScaledImageGetter implements Html.ImageGetter {

    /** Scale applied to the drawable's intrinsic size. */
    public final float mScale;

    public ScaledImageGetter(float scale) {
        mScale = scale;
    }

    /**
     * Looks up the icon named after the prefix and returns it scaled, or null.
     */
    @Override
    public Drawable getDrawable(String key) {
        // Only keys with this prefix and more than 9 characters are looked up. The first 8
        // characters are dropped to form the icon name.
        if (key.startsWith(AppHelper.removeMarkers("loc(al:)//")) && key.length() > 9) {
            String deliverPath = key.substring(8);
            Number on = (Integer) RechargeDialogFactory.coinIcons.get(deliverPath);
            if (on != null) {
                int ai = on.intValue();
                Drawable drawable = ResourceUtils.getDrawable(ai);
                if (drawable != null) {
                    // Html draws the drawable within its bounds, so the bounds must be set. At
                    // scale 0.75, a 40×40 icon becomes 30×30, with fractions truncated.
                    int w = (int) (drawable.getIntrinsicWidth() * mScale);
                    int h = (int) (drawable.getIntrinsicHeight() * mScale);
                    drawable.setBounds(0, 0, w, h);
                }
                return drawable;
            }
        }
        // Unknown names and keys without the prefix yield null.
        return null;
    }
}
