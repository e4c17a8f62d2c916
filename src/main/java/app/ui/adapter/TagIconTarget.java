package app.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.audio2.AppLogger;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;

/**
 * Target for a party wall card's operation tag icon, the party twin of LiveWallImageTarget:
 * clearing empties the view; a loaded drawable is applied on the view's queue, its width following
 * the drawable's aspect at the view's current height and kept in the item's tagWidth, which
 * PartyWallAdapter sets on the icon view when the card is bound again.
 */
public final class TagIconTarget extends CustomTarget<Drawable> {
    public final ImageView imageView;
    public final PartyWallItemInfo info;

    public TagIconTarget(ImageView imageView, PartyWallItemInfo info) {
        this.imageView = imageView;
        this.info = info;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        this.imageView.setImageDrawable(null);
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        ImageView view = this.imageView;
        PartyWallItemInfo item = this.info;
        view.post(() -> {
            try {
                // A recycled bitmap cannot be drawn, so the view is left untouched.
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                    return;
                }
                float ratio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                int width = (int) (view.getHeight() * ratio);
                item.setTagWidth(width);
                ViewUtils.setWidth(width, view);
                view.setImageDrawable(drawable);
            } catch (Throwable th) {
                String message = th.getMessage();
                AppLogger.e(AppHelper.removeMarkers("Ima(geW)all*Ada+pte,r"), message != null ? message : AppHelper.removeMarkers(""));
            }
        });
    }
}
