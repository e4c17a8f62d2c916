/*
 * A Glide target that turns a loaded bitmap into a view background through NinePatchFactory, using
 * the application from AppContextHolder as the context. When the load is cleared, the background
 * falls back to the R.drawable.k8i resource.
 */
package app.dialog.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.core2.AppContextHolder;
import graphics.NinePatchFactory;

import com.alnera.video.vibe.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NinePatchBackgroundTarget extends CustomTarget {
    public final View view;
    public final int placeholderResId;

    public NinePatchBackgroundTarget(View view) {
        this.view = view;
        this.placeholderResId = R.drawable.k8i;
    }

    @Override
    public final void onResourceReady(Object p1, Transition p2) {
        Bitmap bitmap = (Bitmap) p1;
        Application app = AppContextHolder.CoreApplication.app;
        Drawable drawable = NinePatchFactory.create(app, bitmap);
        this.view.setBackground(drawable);
    }

    /**
     * Glide calls this when the request is cleared. Restoring the fixed resource means the view no
     * longer points at a bitmap that Glide may reuse.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.view.setBackgroundResource(this.placeholderResId);
    }

}
