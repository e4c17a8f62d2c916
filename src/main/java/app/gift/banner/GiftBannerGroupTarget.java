/*
 * Glide target that turns a loaded bitmap into the background of a floating gift banner group's
 * view. It uses a nine-patch drawable when the bitmap has nine-patch data and a plain bitmap
 * drawable otherwise. It then pads the view so its content sits inside the image.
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

import com.alnera.video.vibe.internal.widget.gift.GiftFloatingBannerGroupView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 礼物横幅 target
 */
public final class GiftBannerGroupTarget extends CustomTarget<Bitmap> {

    public final GiftFloatingBannerGroupView bannerGroup;

    public GiftBannerGroupTarget(GiftFloatingBannerGroupView bannerGroup) {
        this.bannerGroup = bannerGroup;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Glide may reuse the bitmap once the load is cleared, so the background is dropped rather
        // than left pointing at it.
        bannerGroup.self.setBackground(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Marking the bitmap as 320 dpi makes the plain drawable scale by screen density over 320.
        // On a 480 dpi screen, a 100 px wide image draws 150 px wide.
        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
        byte[] chunk = bitmap.getNinePatchChunk();
        View self = bannerGroup.self;
        Drawable drawable;
        if ((chunk != null && NinePatch.isNinePatchChunk(chunk)) || NinePatchFactory.isRawNinePatch(bitmap)) {
            drawable = NinePatchFactory.create(bannerGroup.getContext(), bitmap);
        } else {
            Resources resources = bannerGroup.getContext().getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        self.setBackground(drawable);
        // Left 14 dp and right 62 dp, leaving more room on the right than the single banner does;
        // top and bottom are 0.
        self.setPadding(AppUtils.dpToPxRounded(14), 0, AppUtils.dpToPxRounded(62), 0);
    }
}
