/*
 * Glide target that sets a loaded bitmap as the background of a gift banner's root view and then
 * pads that view. The bitmap is used as a nine-patch when it carries nine-patch data and as a
 * plain bitmap drawable otherwise.
 */
package app.gift.banner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import graphics.NinePatchFactory;
import app.storage.AppUtils;

import com.alnera.video.vibe.internal.widget.gift.GiftBannerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GiftBannerTarget extends CustomTarget<Bitmap> {

    public final GiftBannerView banner;

    public GiftBannerTarget(GiftBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Dropping the background stops the view from drawing a bitmap that Glide has taken back.
        banner.rootView.setBackground(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Treated as 320 dpi, so the plain drawable is scaled by screen density divided by 320,
        // for example 1.5 times at 480 dpi.
        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
        byte[] chunk = bitmap.getNinePatchChunk();
        View rootView = banner.rootView;
        Drawable drawable;
        if ((chunk != null && NinePatch.isNinePatchChunk(chunk)) || NinePatchFactory.isRawNinePatch(bitmap)) {
            drawable = NinePatchFactory.create(banner.getContext(), bitmap);
        } else {
            Resources resources = banner.getContext().getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        rootView.setBackground(drawable);
        // Pads 14 dp on the left and right and 16 dp at the bottom, with none at the top.
        rootView.setPadding(AppUtils.dpToPxRounded(14), 0, AppUtils.dpToPxRounded(14), AppUtils.dpToPxRounded(16));
    }
}
