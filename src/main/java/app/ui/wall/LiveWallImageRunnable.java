package app.ui.wall;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.audio2.AppLogger;
import app.text.AppHelper;
import app.ui.adapter.LiveWallImageTarget;
import app.ui.util.ViewUtils;

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo;

/**
 * Applies a loaded live-wall tag drawable, posted by LiveWallImageTarget: the view's width follows
 * the drawable's aspect at the view's current height, and is remembered in the item's tagWidth,
 * which LiveWallAdapter sets on the tag view when the card is bound again. The same sizing step as
 * the image wall's (app.events7.BackgroundTask's drawable branch, which keeps the width in the
 * UserInfo); kind 3 is the one its caller posts.
 */
public final class LiveWallImageRunnable implements Runnable {
    public final LiveWallImageTarget target;
    public final Drawable drawable;
    public final View view;
    public final LiveWallItemInfo item;
    public final int kind;

    public LiveWallImageRunnable(LiveWallImageTarget target, Drawable drawable, View view, LiveWallItemInfo item, int kind) {
        this.target = target;
        this.drawable = drawable;
        this.view = view;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // A recycled bitmap cannot be drawn, so the view is left untouched.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                return;
            }
            float ratio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
            int width = (int) (view.getHeight() * ratio);
            item.setTagWidth(width);
            ViewUtils.setWidth(width, view);
            ((ImageView) view).setImageDrawable(drawable);
        } catch (Throwable th) {
            String message = th.getMessage();
            AppLogger.e(AppHelper.removeMarkers("Ima(geW)all*Ada+pte,r"), message != null ? message : AppHelper.removeMarkers(""));
        }
    }
}
